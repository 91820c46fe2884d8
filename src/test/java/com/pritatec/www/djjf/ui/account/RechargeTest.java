/*
 * Recharges an opened user's account through the bank page. The first submit has no amount, so it
 * must be refused with a toast and start nothing. A 2000 submit then goes through BankPage.pay.
 * The test counts RechargeSuccessEvent posts and reads the new cash from the server's Store user.
 */
package com.pritatec.www.djjf.ui.account;

import static com.pritatec.www.djjf.MeTab.next;
import static com.pritatec.www.djjf.MeTab.tap;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.BankPage;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.common.event.RechargeSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class RechargeTest {

    /**
     * Records each RechargeSuccessEvent posted while it is registered.
     */
    public static class Recharged {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(RechargeSuccessEvent event) {
            events.add(event);
        }
    }

    @Test
    public void rechargeThroughTheBankRaisesTheCash() throws Exception {
        Store.User user = MeTab.openedUser("13800008002", "赵六", 0);
        tap(MeTab.open(user), R.id.btn_user_recharge);
        RechargeActivity recharge = next(RechargeActivity.class);
        View page = recharge.getWindow().getDecorView();
        // The card digits and the limits come from the server, so the test waits for both before
        // tapping.
        waitUntil("the card and its limits", () -> showsText(page, "8002") && showsText(page, "单笔限额50000，单日限额200000"));
        tap(recharge, R.id.btn_charge_submit);
        // An empty amount is refused with this toast; no started activity means the bank page was
        // never opened.
        waitUntil("the server's refusal of no amount", () -> "请输入充值金额".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) recharge.findViewById(R.id.et_charge_money)).setText("2000");
        // Registered just before the real submit, so exactly one event is expected.
        Recharged recharged = new Recharged();
        EventBus.getDefault().register(recharged);
        tap(recharge, R.id.btn_charge_submit);
        waitUntil("the bank's page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // BankPage.pay returns the page text here, and a successful payment contains the success
        // phrase.
        assertTrue(BankPage.pay(recharge, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "0000")
                .contains("交易成功"));
        EventBus.getDefault().unregister(recharged);

        next(RechargeResultActivity.class);
        assertEquals(1, recharged.events.size());
        // The user was opened with 0 cash, so recharging 2000 leaves 2000; the delta absorbs
        // floating-point rounding.
        assertEquals(2000, user.cash, 0.001);
    }
}
