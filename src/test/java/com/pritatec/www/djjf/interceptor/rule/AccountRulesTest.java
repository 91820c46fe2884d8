/*
 * Checks the account rules that guard recharge, withdraw and investing, using users on the server
 * that AppTestRunner starts. A locked user gets the lock dialog, worded for each action, before
 * any depository check. Once unlocked, the depository rule sends the user to open the account.
 * Missing user info is refused with a toast. A bound card without the depository goes to set the
 * trade password on the bank's page.
 */
package com.pritatec.www.djjf.interceptor.rule;

import static com.pritatec.www.djjf.MeTab.next;
import static com.pritatec.www.djjf.MeTab.tap;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.BankPage;
import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.common.intercept.InterceptorFacade;
import com.pritatec.www.djjf.ui.account.DepositoryAccountActivity;
import com.pritatec.www.djjf.ui.investment.OrderPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class AccountRulesTest {

    /**
     * Shadow of the application, used to check which screen, if any, was started.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void theLockComesBeforeTheDepositoryWithEachTargetsText() throws Exception {
        Store.User user = AppTestRunner.server.store.addUser("13800008011", "abc12345");
        // Status 2 gives the locked dialogs below; status 0 later gives an unlocked user.
        user.status = 2;
        ActivityController<MainActivity> main = MeTab.start(user);
        MainActivity me = main.get();
        tap(me, R.id.btn_user_recharge);
        assertEquals("您的账户已被锁定，暂不能充值", lastDialogMessage());
        tap(me, R.id.btn_user_withdraw);
        assertEquals("您的账户已被锁定，暂不能提现", lastDialogMessage());
        // handle returns true when it stops the intent, and here the lock dialog shows in place of
        // OrderPayActivity.
        assertTrue(InterceptorFacade.handle(me, new Intent(me, OrderPayActivity.class)));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertEquals("您的账户已被锁定，暂不能投资", lastDialogMessage());
        tap(locked, R.id.btn_msgbox_cancel);
        // The cancel button leads on, in the wait's own words, to the online service, and the
        // dialog closes.
        waitUntil("the online service to take over", () -> !locked.isShowing());

        // The trade password's chain leaves the lock out: the depository is what stops it.
        assertFalse(AccountRuleFactory.forCode(3).apply(me, null));
        assertEquals("您还未开通存管账户，请先开通", lastDialogMessage());
        assertNull(app.peekNextStartedActivity());

        user.status = 0;
        // Changing status on the server does not reach the app by itself; pausing and resuming the
        // Me tab reloads the user.
        main.pause().resume();
        waitUntil("the unlocked user", () -> !UserManager.getUserLocal().getUser().getIsLocked());
        // With the lock gone, code 5 stops at the depository, and confirming its dialog starts
        // DepositoryAccountActivity.
        assertFalse(AccountRuleFactory.forCode(5).apply(me, new Intent(me, OrderPayActivity.class)));
        assertEquals("您还未开通存管账户，请先开通", lastDialogMessage());
        tap(ShadowDialog.getLatestDialog(), R.id.btn_msgbox_confirm);
        next(DepositoryAccountActivity.class);

        // Clearing the local user info makes code 2 refuse with a toast instead of a dialog.
        UserManager.getUserLocal().setUserInfo(null);
        assertFalse(AccountRuleFactory.forCode(2).apply(me, null));
        assertEquals("用户信息未加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoundCardWithoutTheDepositoryIsSentToSetTheTradePassword() throws Exception {
        Store.User user = MeTab.openedUser("13800008012", "周八", 0);
        // openedUser sets state 3; 2 leaves the card bound but without the depository, so the rule
        // asks for the trade password.
        user.isRealNameAndBindCard = 2;
        MainActivity me = MeTab.open(user);
        assertFalse(new DepositoryBindRule().apply(me, null));
        assertEquals("您还未设置交易密码，请先设置", lastDialogMessage());
        tap(ShadowDialog.getLatestDialog(), R.id.btn_msgbox_confirm);
        // The bank's page starts only after the app's call returns, so the looper runs until a
        // screen is started.
        waitUntil("the bank's page", () -> app.peekNextStartedActivity() != null);
        BankPage.pay(me, app.getNextStartedActivity(), "0000");
        // After the "0000" payment the server's record moves to state 3.
        assertEquals(3, user.isRealNameAndBindCard);
    }

    private static String lastDialogMessage() {
        // Reads the message view of the newest dialog; it fails with a NullPointerException if no
        // dialog was ever shown.
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msgbox_msg)).getText().toString();
    }
}
