/*
 * Drives a new user through opening the depository account from the Me tab. The recharge button
 * first raises a prompt dialog, and its confirm leads to the account form. The filled form is
 * submitted and the bank page is paid through BankPage. The test then checks the fields the
 * server's Store user holds, counts the AccountOpenedEvent posts, and confirms that a second
 * recharge tap now reaches RechargeActivity.
 */
package com.pritatec.www.djjf.ui.account;

import static com.pritatec.www.djjf.MeTab.next;
import static com.pritatec.www.djjf.MeTab.tap;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.BankPage;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.common.event.AccountOpenedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class DepositoryAccountTest {

    public static class Opened {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(AccountOpenedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aNewUserOpensTheDepositoryAccountAndMayThenRecharge() throws Exception {
        Store.User user = AppTestRunner.server.store.addUser("13800008001", "abc12345");
        ActivityController<MainActivity> me = MeTab.start(user);
        tap(me.get(), R.id.btn_user_recharge);
        // The user has no depository account yet, so the recharge tap opens a dialog instead of
        // RechargeActivity; the latest dialog is that prompt.
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(showsText(rule.getWindow().getDecorView(), "您还未开通存管账户，请先开通"));
        tap(rule, R.id.btn_msgbox_confirm);

        DepositoryAccountActivity form = next(DepositoryAccountActivity.class);
        // The bank list comes from the server, so the form is filled only after it has loaded.
        waitUntil("the server's banks", () -> showsText(form.getWindow().getDecorView(), "招商银行"));
        ((EditText) form.findViewById(R.id.et_dep_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_dep_id)).setText("110101199001011234");
        EditText card = form.findViewById(R.id.et_dep_card);
        card.setText("6222020000008001");
        // The card field inserts a space after every four digits: 6222020000008001 becomes 6222
        // 0200 0000 8001.
        assertEquals("6222 0200 0000 8001", card.getText().toString());
        ((EditText) form.findViewById(R.id.et_dep_mobile)).setText(user.mobile);
        // Registered only around submit and bank payment, so the size check below counts events
        // from this opening alone.
        Opened opened = new Opened();
        EventBus.getDefault().register(opened);
        tap(form, R.id.btn_dep_submit);
        waitUntil("the bank's page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BankPage.pay(form, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "0000");
        EventBus.getDefault().unregister(opened);

        next(DepAccountResultActivity.class);
        assertEquals("开户成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, opened.events.size());
        // The flag value 3, the name and the bank name are what the server's Store user holds
        // after the bank step.
        assertEquals(3, user.isRealNameAndBindCard);
        assertEquals("王五", user.name);
        assertEquals("工商银行", user.bankName);

        // The Me tab is paused and resumed before waiting for the new name, and the second
        // recharge tap must then go straight to RechargeActivity without the prompt.
        me.pause().resume();
        waitUntil("the opened account on the Me tab", () -> showsText(me.get().getWindow().getDecorView(), "王五"));
        tap(me.get(), R.id.btn_user_recharge);
        next(RechargeActivity.class);
    }
}
