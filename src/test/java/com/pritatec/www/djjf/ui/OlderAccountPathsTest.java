package com.pritatec.www.djjf.ui;

import static com.pritatec.www.djjf.MeTab.next;
import static com.pritatec.www.djjf.MeTab.tap;
import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.ui.fragment.AccountFragment;
import com.pritatec.www.djjf.ui.user.PaySetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import standin.server.Store;

/** The older account screens: the user's record handed on to the card screens, 充值 without a pay password, the withdrawal SMS. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OlderAccountPathsTest {

    private final Store store = AppTestRunner.server.store;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void cardFormRechargeSetupAndWithdrawalSmsFollowTheUsersRecord() throws Exception {
        Store.User user = Screens.signIn("13800000051");
        user.name = "王五";
        user.cash = 1234.56;
        user.isRealNameAndBindCard = 1;

        // AccountFragment hands the record on: the card form of a user without a card shows the name
        AccountFragment account = host(new AccountFragment());
        tap(account.getView(), R.id.rl_card_management);
        BankcardActivity cards = next(BankcardActivity.class);
        waitUntil("no card yet", () -> cards.findViewById(R.id.rl_add_bankcard).isShown());
        tap(cards, R.id.rl_add_bankcard);
        AddBankcardActivity add = next(AddBankcardActivity.class);
        assertEquals("王五", ((TextView) add.findViewById(R.id.tv_realName)).getText().toString());

        // with a card and no pay password, 充值 opens the pay-password setup
        user.bankCode = "cmb";
        user.bankName = "招商银行";
        user.bankCardNumber = "6225880000000051";
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitUntil("the user's record", () -> showsText(my.getWindow().getDecorView(), "1234.56"));
        app.clearNextStartedActivities(); // the permission request of its start
        tap(my, R.id.rl_recharge);
        waitUntil("the card list", () -> app.peekNextStartedActivity() != null);
        next(PaySetupActivity.class);
        tap(host(new AccountFragment()).getView(), R.id.rl_recharge);
        next(PaySetupActivity.class);

        // the SMS of a withdrawal goes to the phone that MyActivity kept
        WithdrawalsActivity withdrawals = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
        waitUntil("the captcha image", () -> ((ImageView) withdrawals.findViewById(R.id.iv_check)).getDrawable() instanceof BitmapDrawable);
        ((EditText) withdrawals.findViewById(R.id.et_check)).setText(store.captchas.get(user.session));
        tap(withdrawals, R.id.tv_get_verification);
        waitUntil("the SMS code", () -> store.smsCodes.containsKey(user.mobile));
    }

    /** The fragment hosted as a tab shows it, once it shows the user's balance. */
    private static <T extends Fragment> T host(T fragment) throws Exception {
        OlderScreensTest.host(fragment);
        waitUntil("the balance", () -> showsText(fragment.getView(), "1234.56"));
        return fragment;
    }
}
