/*
 * Withdraws from an opened user who holds 2000 cash. An amount one cent over the usable cash must
 * be refused with a toast and start nothing. Then 500 is withdrawn through the bank page. The test
 * counts AccountChangedEvent posts and checks the Store's cash afterwards.
 */
package com.pritatec.www.djjf.ui.account;

import static com.pritatec.www.djjf.MeTab.next;
import static com.pritatec.www.djjf.MeTab.tap;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.BankPage;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.common.event.AccountChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class WithDrawTest {

    /**
     * Records each AccountChangedEvent posted while it is registered.
     */
    public static class Changed {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(AccountChangedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void withdrawUpToTheUsableCash() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Store.User user = MeTab.openedUser("13800008003", "孙七", 2000);
        MainActivity me = MeTab.open(user);
        waitUntil("the usable cash", () -> showsText(me.getWindow().getDecorView(), "2000.00"));
        tap(me, R.id.btn_user_withdraw);
        WithDrawActivity withdraw = next(WithDrawActivity.class);
        // The usable cash is shown with a thousands separator, so 2000 appears as 2,000.
        waitUntil("the usable cash and limits", () -> showsText(withdraw.getWindow().getDecorView(), "可提现余额2,000元"));

        EditText amount = withdraw.findViewById(R.id.et_withdraw_money);
        amount.setText("2000.01");
        tap(withdraw, R.id.btn_withdraw_submit);
        // Asserted straight after the tap, with no wait: 2000.01 exceeds 2000, the toast is
        // already there, and no bank page has started.
        assertEquals("输入金额超过可提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(app.peekNextStartedActivity());

        amount.setText("500");
        Changed changed = new Changed();
        // Registered around the valid submit only, so exactly one event is expected.
        EventBus.getDefault().register(changed);
        tap(withdraw, R.id.btn_withdraw_submit);
        waitUntil("the bank's page", () -> app.peekNextStartedActivity() != null);
        BankPage.pay(withdraw, app.getNextStartedActivity(), "0000");
        EventBus.getDefault().unregister(changed);

        next(WithDrawResultActivity.class);
        assertEquals(1, changed.events.size());
        // 2000 minus 500 leaves 1500 in the Store user.
        assertEquals(1500, user.cash, 0.001);
    }
}
