/*
 * Opens the app's older screens from their intents and checks that each shows what the server's
 * store holds, then walks through their own jobs: investing with a coupon, withdrawing,
 * recharging, setting a pay password, binding a card, e-mail, real name and store code. Each test
 * signs a user in through the app's own sign-in call, so requests carry the session cookie. It
 * then edits that user's record in the shared store directly and reads it back after the screens
 * act. Screens started by a tap are taken from ShadowApplication's started-intent queue and built
 * with open(). Results between two screens are passed by hand with receiveResult, using the
 * request code the caller used.
 */
package com.pritatec.www.djjf.ui;

import static com.pritatec.www.djjf.Screens.showsText;
import static com.pritatec.www.djjf.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pritatec.www.djjf.AppTestRunner;
import com.pritatec.www.djjf.MeTab;
import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.Screens;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.SignResult;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.fragment.AccountFragment;
import com.pritatec.www.djjf.ui.fragment.AccountFragmentV2;
import com.pritatec.www.djjf.ui.loan.LoanDetailActivity;
import com.pritatec.www.djjf.ui.loan.MyLoanActivity;
import com.pritatec.www.djjf.ui.pay.RechargeActivity;
import com.pritatec.www.djjf.ui.pay.RechargePayActivity;
import com.pritatec.www.djjf.ui.project.CouponUseListActivity;
import com.pritatec.www.djjf.ui.project.DetailWebViewActivity;
import com.pritatec.www.djjf.ui.project.DetailsActivity;
import com.pritatec.www.djjf.ui.project.InvestmentActivity;
import com.pritatec.www.djjf.ui.user.AccountSafeActivity;
import com.pritatec.www.djjf.ui.user.AuthNameActivity;
import com.pritatec.www.djjf.ui.user.EmailActivity;
import com.pritatec.www.djjf.ui.user.FindPasswordActivity;
import com.pritatec.www.djjf.ui.user.InviteCodeActivity;
import com.pritatec.www.djjf.ui.user.InviteRebateActivity;
import com.pritatec.www.djjf.ui.user.InviteRecordActivity;
import com.pritatec.www.djjf.ui.user.MyBondActivity;
import com.pritatec.www.djjf.ui.user.PaySetupActivity;
import com.pritatec.www.djjf.ui.user.SettingActivity;
import com.pritatec.www.djjf.web.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import standin.server.Store;

/** The older screens: each opens from its intent and shows what the server holds; their own jobs. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OlderScreensTest {

    /**
     * The server's live store: tests change user records on it before opening a screen and assert
     * on those records after the screen posts.
     */
    private final Store store = AppTestRunner.server.store;
    /**
     * Records the intents the app starts; getNextStartedActivity takes the oldest one off the
     * queue, while peekNextStartedActivity only looks, so a wait can test for it without using it
     * up.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /** The holder's coupon that fits, and loan. */
    private Store.Coupon fitting;
    /**
     * Set by holder() and read afterwards by the test, so they are only valid in tests that call
     * holder() first.
     */
    private Store.Loan loan;

    @Test
    public void olderScreensOpenAndLoadFromTheServer() throws Exception {
        // signIn adds the user with the password abc12345 and keeps the session, so every later
        // screen loads this user's data.
        Store.User user = signIn("13800000031");
        user.cash = 1234.56;
        user.bankCode = "cmb";
        user.bankName = "招商银行";
        user.bankCardNumber = "6225880000000031";
        // The invitee is what InviteRecordActivity lists below, shown with a masked mobile.
        store.addUser("13900000032", "abc12345").inviterId = user.id;

        // MyActivity hands the user's record on to the account and card screens, Withdrawals its card.
        MyActivity my = open(intent(MyActivity.class), "1234.56");
        // MyActivity must first show the balance (open waits for it), so the record it hands on is
        // already loaded when the tap starts the next screen.
        my.findViewById(R.id.rl_account).performClick();
        // The account screen shows the user's mobile masked as 138****0031.
        open(app.getNextStartedActivity(), "138****0031");
        my.findViewById(R.id.rl_card_management).performClick();
        open(app.getNextStartedActivity(), "招商银行");
        // Withdrawals is opened fresh here, not from MyActivity, and its card row then opens the
        // card screen showing the bound bank.
        WithdrawalsActivity withdrawals = open(intent(WithdrawalsActivity.class), "1234.56");
        withdrawals.findViewById(R.id.rl_withdraw_card).performClick();
        open(app.getNextStartedActivity(), "招商银行");

        open(intent(HomeActivity.class), "季季红 120天");
        open(intent(CategoryActivity.class), "新手专享 30天");
        // The product id 104 passed to createDetailsIntent must be one the store holds, as the
        // expected title shows.
        open(IntentFactory.createDetailsIntent(RuntimeEnvironment.getApplication(), 104, null), "季季红 120天");
        // InvestmentActivity reads the borrow id, amount and usable money from these extras; the
        // figure it is waited for is what the screen shows for an amount of 1000.
        open(intent(InvestmentActivity.class).putExtra("key_borrow_id", 101).putExtra("key_invest_money", 1000)
                .putExtra("key_use_money", "1234.56"), "8.22");
        // This user holds no coupons, so the coupon list for an amount of 1000 shows its
        // none-usable text.
        open(intent(CouponUseListActivity.class).putExtra("key_borrow_id", 101).putExtra("key_tender_money", 1000),
                "暂无可用券");
        open(intent(MyBondActivity.class), "1234.56");
        open(intent(RechargeActivity.class), "50000");
        open(intent(LimitListActivity.class), "单日限额200000");
        open(IntentFactory.createBankAccountIntent(RuntimeEnvironment.getApplication(), "招商银行", "cmb", "440100", "440000"),
                "招商银行440100第1支行");
        // The invite screen shows the user's id, as String.valueOf(user.id) is what it is waited
        // for.
        open(intent(InviteRebateActivity.class), String.valueOf(user.id));
        open(intent(InviteRecordActivity.class), "139****0032");
        open(intent(FindPasswordActivity.class), "138****0031");
        open(intent(AuthPhoneActivity.class), "手机认证");
        open(intent(InviteCodeActivity.class).putExtra("key_user_id", user.id), "邀请码");
        open(intent(RechargePayActivity.class).putExtra("key_money", 100.0).putExtra("key_order_num", "R1"), "100.0元");
        // A list the server holds nothing of for this user shows its empty view.
        View records = open(intent(DealRecordActivity.class), "").getWindow().getDecorView();
        waitUntil("the empty record list", () -> showsEmpty(records));
        // Both versions of the account tab are hosted the same way and must show the same balance.
        for (Fragment fragment : new Fragment[] {new AccountFragment(), new AccountFragmentV2()}) {
            View shown = host(fragment).getView();
            waitUntil(fragment + " showing the balance", () -> showsText(shown, "1234.56"));
        }
    }

    @Test
    public void listScreensShowTheHoldersOwnItems() throws Exception {
        // holder() gives the user cash of 8000, so the tab shows 8000.00 once its data has loaded.
        Store.User user = holder("13800000041");
        View me = host(new AccountFragmentV2()).getView();
        waitUntil("the holder's balance", () -> showsText(me, "8000.00"));
        MeTab.tap(me, R.id.ll_income);
        // Taking the started intent right after each tap pairs each item with the screen it
        // opened; a tap that starts nothing makes open() fail on null.
        open(app.getNextStartedActivity(), "稳盈 90天");
        MeTab.tap(me, R.id.ll_debts);
        open(app.getNextStartedActivity(), "年年丰 365天");
        MeTab.tap(me, R.id.ll_coupon);
        Activity coupons = open(app.getNextStartedActivity(), "单笔投资满1000元可用");
        // Tab 0 shows the fitting coupon with minimum 1000; tab 1 shows the used coupon (1200,
        // status 2) and tab 2 the one that expired in 2020 (1100), as holder() made them.
        String[] tabShows = {"单笔投资满1200元可用", "单笔投资满1100元可用"};   // used, expired
        // The tab index starts at 1 and is shifted by one to index tabShows.
        for (int tab = 1; tab <= 2; tab++) {
            ((TabLayout) coupons.findViewById(R.id.tl_coupon)).getTabAt(tab).select();
            // Copied into a local because the lambda below needs an effectively final value, which
            // the loop variable is not.
            String text = tabShows[tab - 1];
            waitUntil("the coupon of tab " + tab, () -> showsText(coupons.getWindow().getDecorView(), text));
        }
        MeTab.tap(me, R.id.ll_borrow_record);
        // The single record holder() adds, a 充值 of 5000, is shown signed as +5000.00.
        open(app.getNextStartedActivity(), "+5000.00");

        MeTab.tap(me, R.id.headView);
        // loan was set by holder(), so the loan list must show that loan's name.
        MyLoanActivity loans = open(app.getNextStartedActivity(), loan.name);
        Screens.clickText(loans.getWindow().getDecorView(), "还款计划");
        // The repayment plan and the loan's own row lead to screens that show the same interest
        // figure.
        open(app.getNextStartedActivity(), "含利息82.19");
        Screens.clickText(loans.getWindow().getDecorView(), loan.name);
        open(app.getNextStartedActivity(), "含利息82.19");

        MeTab.tap(me, R.id.ll_card_management);
        // The tap on the card-management item of this tab opens the invite screen, shown by the
        // user's id.
        InviteRebateActivity invite = open(app.getNextStartedActivity(), String.valueOf(user.id));
        invite.findViewById(R.id.rb_partner).performClick();
        // The record tap only counts once the partner option is chosen.
        invite.findViewById(R.id.tv_partner_record).performClick();
        open(app.getNextStartedActivity(), "待发放");
    }

    @Test
    public void olderInvestmentOffersOnlyFittingCouponsAndPaysWithThePayPassword() throws Exception {
        Store.User user = holder("13800000042");
        HomeActivity home = open(intent(HomeActivity.class), "季季红 120天");
        Screens.clickText(home.getWindow().getDecorView(), "季季红 120天");
        // The detail screen is taken from the clicked row of the home list, so it is opened for
        // product P104.
        DetailsActivity detail = open(app.getNextStartedActivity(), "P104");
        // 100.5 is refused with a toast before any screen starts; 2000 is accepted below.
        type(detail, R.id.et_investment_money, "100.5");
        detail.findViewById(R.id.tv_investment).performClick();
        waitUntil("the amount refused", () -> "请输入正确的投资金额".equals(ShadowToast.getTextOfLatestToast()));
        type(detail, R.id.et_investment_money, "2000");
        detail.findViewById(R.id.tv_investment).performClick();
        // The pay screen starts only after a server answer, so the wait peeks without taking the
        // intent.
        waitUntil("the pay screen", () -> app.peekNextStartedActivity() != null);
        // Of holder()'s four coupons, only one is offered for 2000 on a 120-day product: the
        // 180-day one, the expired one and the used one are left out.
        InvestmentActivity pay = open(app.getNextStartedActivity(), "1张可用");
        pay.findViewById(R.id.rl_coupon).performClick();
        Intent choose = app.getNextStartedActivity();
        CouponUseListActivity offered = open(choose, "单笔投资满1000元可用");
        Screens.clickText(offered.getWindow().getDecorView(), "单笔投资满1000元可用");
        // Request code 221 is the one the pay screen used, and the chosen coupon's result intent
        // is handed back by hand, since the two screens were built separately.
        shadowOf(pay).receiveResult(choose, 221, shadowOf(offered).getResultIntent());
        waitUntil("the earnings with the coupon", () -> showsText(pay.getWindow().getDecorView(), "62.6"));
        type(pay, R.id.et_pwd, "pay12345");
        pay.findViewById(R.id.btn_pay).performClick();
        // The pay screen finishes once the order is made.
        waitUntil("the order made", pay::isFinishing);
        // Status 2 is also what holder() gives its used coupon, so the fitting coupon now counts
        // as used.
        assertEquals(2, fitting.status);
        // 8000 minus the 2000 invested leaves 6000.
        assertEquals(6000, user.cash, 0.001);

        // The product's pages, as its WebView loads them: the intro, the risk steps, the orders on it.
        int[] tabs = {R.id.rb_bt1, R.id.rb_bt2, R.id.rb_bt3};
        String[] shown = {"季季红 120天", "风控审核", "138****0042"};
        for (int i = 0; i < tabs.length; i++) {
            detail.findViewById(tabs[i]).performClick();
            DetailWebViewActivity page = open(app.getNextStartedActivity(), "");
            String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
            // Robolectric's WebView does not fetch pages, so the URL it was asked to load is
            // posted to the server directly and its answer must contain the expected text.
            assertTrue(url, Screens.post(url, "").contains(shown[i]));
        }
    }

    @Test
    public void withdrawalGoesToTheCardChosenAsDefault() throws Exception {
        Store.User user = holder("13800000043");
        // A second card is added, while the user's record still names the cmb card as default, so
        // Withdrawals first shows 招商银行.
        store.addCard(user, "ccb", "中国建设银行", "6217000000000043", "中国建设银行440300第1支行");
        MyActivity my = open(intent(MyActivity.class), "138****0043");
        my.findViewById(R.id.rl_withdraw).performClick();
        WithdrawalsActivity withdraw = open(app.getNextStartedActivity(), "招商银行");
        // The captcha is fetched over the network, so the wait lasts until a BitmapDrawable is
        // set; before that the store may hold no captcha for the session.
        waitUntil("the captcha image", () -> ((ImageView) withdraw.findViewById(R.id.iv_check)).getDrawable() instanceof BitmapDrawable);
        type(withdraw, R.id.et_check, captcha(user));
        withdraw.findViewById(R.id.tv_get_verification).performClick();
        // The SMS code is kept in the store under the user's mobile, so its presence shows the
        // captcha was accepted.
        waitUntil("the SMS code sent", () -> store.smsCodes.containsKey(user.mobile));

        withdraw.findViewById(R.id.rl_withdraw_card).performClick();
        Intent choose = app.getNextStartedActivity();
        SelectCardActivity cards = open(choose, "中国建设银行");
        Screens.clickText(cards.getWindow().getDecorView(), "中国建设银行");
        // Choosing a card makes it the default on the server before the list closes, so the user's
        // record already holds its number.
        waitUntil("the card made default", cards::isFinishing);
        assertEquals("6217000000000043", user.bankCardNumber);
        // Request code 100 is the one the withdrawal screen used to open the card list.
        shadowOf(withdraw).receiveResult(choose, 100, shadowOf(cards).getResultIntent());
        waitUntil("the default card shown", () -> showsText(withdraw.getWindow().getDecorView(), "中国建设银行"));

        type(withdraw, R.id.et_verification, store.smsCodes.get(user.mobile));
        type(withdraw, R.id.et_pwd, "pay12345");
        type(withdraw, R.id.et_money, "500");
        withdraw.findViewById(R.id.tv_withdrawals_commit).performClick();
        waitUntil("the withdrawal made", withdraw::isFinishing);
        // 8000 minus the 500 withdrawn leaves 7500.
        assertEquals(7500, user.cash, 0.001);
        // The newest record in the store is the withdrawal, entered last.
        assertEquals("提现", store.records.get(store.records.size() - 1).typeName);
    }

    @Test
    public void quickRechargeAndTheRechargePageAddToTheCash() throws Exception {
        Store.User user = holder("13800000044");
        LoanDetailActivity detail = open(IntentFactory.createLoanDetailIntent(RuntimeEnvironment.getApplication(), loan.id), loan.name);
        detail.findViewById(R.id.btn_recharge).performClick();
        // RechargeActivity opened from the loan detail shows 50000.
        RechargeActivity recharge = open(app.getNextStartedActivity(), "50000");
        recharge.findViewById(R.id.rl_withdraw_card).performClick();
        // Only the start of the card list is checked; the screen is not opened, and the intent is
        // taken off the queue so the next wait does not see it.
        assertEquals(SelectCardActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        type(recharge, R.id.et_recharge, "300");
        type(recharge, R.id.et_password, "pay12345");
        recharge.findViewById(R.id.tv_recharge).performClick();
        // The confirmation screen starts only after the server answers the recharge request.
        waitUntil("the pay confirmation", () -> app.peekNextStartedActivity() != null);
        RechargePayActivity confirm = open(app.getNextStartedActivity(), "300.0元");
        // The recharge request put an SMS code for the user's mobile into the store, and the
        // confirmation must receive that code.
        type(confirm, R.id.et_validata_code, store.smsCodes.get(user.mobile));
        confirm.findViewById(R.id.btn_recharge).performClick();
        waitUntil("the recharge confirmed", confirm::isFinishing);
        // 8000 plus the 300 recharged gives 8300.
        assertEquals(8300, user.cash, 0.001);

        // H5Activity (no launcher in the sources) opens the recharge page with the cookie kept under "cookie".
        MyApplication.prefsEditor.putString("cookie", "JSESSIONID=" + user.session).commit();
        Robolectric.buildActivity(H5Activity.class, intent(H5Activity.class)).setup();
        // H5Activity copied the kept cookie into CookieManager for the recharge URL; posting with
        // it acts as this user.
        String cookie = CookieManager.getInstance().getCookie(ApiUrls.skipRechargeUrl);
        assertTrue(Screens.post(ApiUrls.skipRechargeUrl, "money=200", cookie).contains("充值成功"));
        // The page's 200 is added to the 8300 from above, giving 8500.
        assertEquals(8500, user.cash, 0.001);
    }

    @Test
    public void payPasswordIsSetWithTheCaptchaAndSmsCodeAndArrivesEncrypted() throws Exception {
        // The user is only signed in, so no pay password is set yet and the setting screen leads
        // to the setup screen.
        Store.User user = signIn("13800000033");
        SettingActivity setting = open(intent(SettingActivity.class), "设置");
        setting.findViewById(R.id.rl_jy_password).performClick();
        PaySetupActivity paySetup = open(app.getNextStartedActivity(), "138****0033");
        waitUntil("the captcha image", () -> ((ImageView) paySetup.findViewById(R.id.iv_paysetup_picvalidat)).getDrawable() != null);

        // A captcha that surely differs from the drawn one: 0000 unless the drawn one is 0000,
        // then 1111.
        type(paySetup, R.id.et_paysetup_picvalidat, "0000".equals(captcha(user)) ? "1111" : "0000");
        paySetup.findViewById(R.id.tv_paysetup_mssvalidat).performClick();
        waitUntil("the wrong captcha refused", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the image asks for a new captcha; the old one was used up by the failed try, and
        // the new one is read from the store before typing.
        paySetup.findViewById(R.id.iv_paysetup_picvalidat).performClick();
        waitUntil("a new captcha", () -> captcha(user) != null);
        type(paySetup, R.id.et_paysetup_picvalidat, captcha(user));
        paySetup.findViewById(R.id.tv_paysetup_mssvalidat).performClick();
        waitUntil("the SMS code sent", () -> store.smsCodes.containsKey(user.mobile));
        type(paySetup, R.id.et_paysetup_mssvalidat, store.smsCodes.get(user.mobile));
        type(paySetup, R.id.et_paysetup_psw1, "pay12345");
        type(paySetup, R.id.et_paysetup_psw2, "pay12345");
        paySetup.findViewById(R.id.tv_paysetup_commit).performClick();
        waitUntil("the pay password set", paySetup::isFinishing);
        // The server decrypts what the app sent and stores it, so the plain value is compared.
        assertEquals("pay12345", user.payPassword);

        // Once set, the setting screen changes it in its popup: the old password must match.
        SettingActivity changing = open(intent(SettingActivity.class), "********");
        changing.findViewById(R.id.rl_jy_password).performClick();
        // The popup is the latest one the application shows; its fields are reached through its
        // content view.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_original_password)).setText("pay00000");
        ((EditText) popup.findViewById(R.id.et_new_password)).setText("pay67890");
        ((EditText) popup.findViewById(R.id.et_new_password_again)).setText("pay67890");
        popup.findViewById(R.id.bt_confirm).performClick();
        // A wrong old password is refused and leaves the stored password as it was.
        waitUntil("the wrong old password refused", () -> "原交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) popup.findViewById(R.id.et_original_password)).setText("pay12345");
        // Only the old password is corrected; the two new entries keep the values typed above.
        popup.findViewById(R.id.bt_confirm).performClick();
        waitUntil("the pay password changed", () -> "pay67890".equals(user.payPassword));
    }

    @Test
    public void cardIsBoundWithTheAreaListsAndABranchFromTheServer() throws Exception {
        Store.User user = signIn("13800000034");
        MyActivity my = open(intent(MyActivity.class), "138****0034");
        my.findViewById(R.id.rl_card_management).performClick();
        // The card screen is the one MyActivity started, and a user without a card gets the add
        // row.
        BankcardActivity cards = open(app.getNextStartedActivity(), "银行卡管理");
        waitUntil("no card yet", () -> cards.findViewById(R.id.rl_add_bankcard).isShown());
        cards.findViewById(R.id.rl_add_bankcard).performClick();
        // a bank list that failed to load leaves the bank picker empty until it is loaded again
        AppTestRunner.server.down = true;
        AddBankcardActivity add = open(app.getNextStartedActivity(), "加载失败, 请重新加载");
        add.findViewById(R.id.tv_card).performClick();
        // The bank picker opened on the failed list is empty and is closed before the list is
        // loaded again.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        AppTestRunner.server.down = false;
        add.findViewById(R.id.reLoadBtn).performClick();
        // The reload also fetches the captcha, so the wait for its image shows the reload is done.
        waitUntil("the captcha image", () -> ((ImageView) add.findViewById(R.id.iv_check)).getDrawable() instanceof BitmapDrawable);

        // Each pick depends on the one before: the city list comes from the chosen province, the
        // branch list from bank and city.
        pick(add, R.id.tv_card, "中国建设银行");
        pick(add, R.id.tv_province, "广东省");
        pick(add, R.id.tv_city, "深圳市");
        add.findViewById(R.id.tv_bank_account).performClick();
        Intent branchIntent = app.getNextStartedActivity();
        BankAcountActivity branches = open(branchIntent, "中国建设银行440300第2支行");
        com.pritatec.www.djjf.Screens.clickText(branches.getWindow().getDecorView(), "中国建设银行440300第2支行");
        // Request code 220 is what the card form used to open the branch list.
        shadowOf(add).receiveResult(branchIntent, 220, shadowOf(branches).getResultIntent());

        type(add, R.id.et_card_number, "6217000000000034");
        type(add, R.id.et_phone_number, "13700000034");
        type(add, R.id.et_check, captcha(user));
        add.findViewById(R.id.tv_get_verification).performClick();
        // The code goes to the card's phone number, not the user's own mobile.
        waitUntil("the SMS code sent", () -> store.smsCodes.containsKey("13700000034"));
        // leaving during the countdown and coming back lets a new code be asked for
        TextView getCode = add.findViewById(R.id.tv_get_verification);
        waitUntil("the countdown", () -> !getCode.isClickable());
        // Pausing during the countdown and resuming brings the button back as clickable with its
        // first label.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(add);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(add);
        assertTrue(getCode.isClickable());
        assertEquals("获取验证码", getCode.getText().toString());
        type(add, R.id.et_verification, store.smsCodes.get("13700000034"));
        add.findViewById(R.id.tv_confirm).performClick();
        waitUntil("the card bound", add::isFinishing);
        // Bank code, card number and branch were all taken from the form by the server.
        assertEquals("ccb", user.bankCode);
        assertEquals("6217000000000034", user.bankCardNumber);
        assertEquals("中国建设银行440300第2支行", user.branch);
    }

    @Test
    public void emailIsBoundWithTheCodeSentToIt() throws Exception {
        Store.User user = signIn("13800000035");
        EmailActivity email = open(intent(EmailActivity.class), "邮箱验证");
        type(email, R.id.et_email, "li.si@example.com");
        email.findViewById(R.id.tv_email_auth).performClick();
        waitUntil("the code sent", () -> store.smsCodes.containsKey("li.si@example.com"));
        // A leading x makes the code wrong while keeping the right digits after it.
        type(email, R.id.et_email_auth, "x" + store.smsCodes.get("li.si@example.com"));
        email.findViewById(R.id.tv_email_commit).performClick();
        waitUntil("the wrong code refused", () -> "邮箱验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The right code is accepted after the wrong one, and the e-mail is bound to the user.
        type(email, R.id.et_email_auth, store.smsCodes.get("li.si@example.com"));
        email.findViewById(R.id.tv_email_commit).performClick();
        waitUntil("the e-mail bound", email::isFinishing);
        assertEquals("li.si@example.com", user.email);
    }

    @Test
    public void realNameIsCheckedOnceAnIdNumber() throws Exception {
        // Another user already holds this ID number, so the first try is refused by the server.
        store.addUser("13800000037", "abc12345").idNumber = "110101199001010037";
        Store.User user = signIn("13800000038");
        AuthNameActivity auth = open(intent(AuthNameActivity.class), "提交认证");
        type(auth, R.id.et_auth_name, "王五");
        type(auth, R.id.et_auth_id, "110101199001010037");
        auth.findViewById(R.id.bt_commit).performClick();
        waitUntil("the ID number in use refused", () -> "该身份证号已被认证".equals(ShadowToast.getTextOfLatestToast()));
        // The second number differs in its last digits and is held by no one, so it is accepted.
        type(auth, R.id.et_auth_id, "110101199001010038");
        auth.findViewById(R.id.bt_commit).performClick();
        waitUntil("the real name verified", auth::isFinishing);
        assertEquals("王五", user.name);
        assertEquals(1, user.isRealNameAndBindCard);
        // The coupon added last in the store must belong to this user once the check passes.
        assertEquals(user.id, store.coupons.get(store.coupons.size() - 1).userId);   // the activity's coupon
    }

    @Test
    public void coopStoreIsVerifiedByAKnownStoreCode() throws Exception {
        Store.User user = signIn("13800000036");
        PritatecValidateActivity verify = open(intent(PritatecValidateActivity.class), "酷铺认证");
        // KP9999 is not a store code the server knows, so it is refused.
        type(verify, R.id.et_pritatec_code, "KP9999");
        verify.findViewById(R.id.btn_ok).performClick();
        waitUntil("the unknown store refused", () -> "门店编号不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.et_pritatec_code, "KP0102");
        verify.findViewById(R.id.btn_ok).performClick();
        waitUntil("the store verified", verify::isFinishing);
        // The accepted code is stored on the user's record.
        assertEquals("KP0102", user.coopCode);
    }

    /**
     * A signed-in user who holds a card, the pay password and cash, two orders (one repaid), four
     * coupons (one that fits a 120-day order of 2000, one for longer terms, one expired, one used),
     * a lent loan, a record and an invitee.
     */
    private Store.User holder(String mobile) throws Exception {
        // The user holds the card, pay password, cash, orders, coupons, loan, record and invitee
        // set up below.
        Store.User user = signIn(mobile);
        user.name = "赵六";
        // The last four digits of the mobile make the ID and card numbers differ per holder; for
        // 13800000041, substring(7) is 0041.
        user.idNumber = "11010119900101" + mobile.substring(7);
        user.isRealNameAndBindCard = 3;
        user.cash = 8000;
        user.payPassword = "pay12345";
        user.bankCode = "cmb";
        user.bankName = "招商银行";
        user.bankCardNumber = "622588000000" + mobile.substring(7);
        // The first order is marked repaid and the second is still running.
        store.addOrder(user, store.products.get(1), 3000).finished = true;
        store.addOrder(user, store.products.get(4), 2000);
        // The fitting coupon is kept so tests can read its status after an investment.
        fitting = store.addCoupon(user, 1, 10, 1000, "2099-12-31");
        // minTerm 180 rules this coupon out for the 120-day product.
        store.addCoupon(user, 1, 20, 1000, "2099-12-31").minTerm = 180;
        store.addCoupon(user, 1, 30, 1100, "2020-01-31");
        // Status 2 marks this coupon as used.
        store.addCoupon(user, 1, 40, 1200, "2099-12-31").status = 2;
        // The loan is kept so tests can open it by id and find it by name.
        loan = store.addLoan(user, 10000, 0.1, 60, "XXHB");
        loan.status = 6;
        store.addRecord(user, "充值", 5000, 1);
        // The invitee's mobile is 139 plus the holder's last eight digits, so each holder gets its
        // own invitee.
        store.addUser("139" + mobile.substring(3), "abc12345").inviterId = user.id;
        return user;
    }

    /** The fragment in a plain host activity, as a tab shows it. */
    static <T extends Fragment> T host(T fragment) {
        // A plain AppCompatActivity hosts the fragment, as a tab would, without the app's own tab
        // screen.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup(), since an AppCompat activity checks its theme when it
        // makes its views.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        // commitNow adds the fragment at once, so its view exists when host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private Intent intent(Class<? extends Activity> screen) {
        // An explicit intent, with no extras, for the screen's class.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Opens the screen from the intent and waits until it shows the text. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent, String text) throws Exception {
        // A tap that started nothing leaves the queue empty and gives null, and this names that
        // failure.
        assertNotNull("no screen started", intent);
        // The screen's class is found from the intent's component, so the caller needs no class to
        // open what a tap started.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // An empty text returns once setup is done; any other text waits until it shows under the
        // window.
        waitUntil(screen.getSimpleName() + " showing " + text, () -> text.isEmpty() || showsText(root, text));
        return activity;
    }

    /** Whether a no-content view or the no-content image shows under root. */
    private static boolean showsEmpty(View view) {
        // Hidden views and their children are skipped, so a hidden empty view does not count.
        if (!view.isShown()) {
            return false;
        }
        // The empty state counts either as the no-content layout by its id, or as an image drawn
        // from the no_content_bg resource.
        if (view.getId() == R.id.rl_no_content || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.mipmap.no_content_bg) {
            return true;
        }
        // Checks the children depth-first and stops at the first match; a view that is not a
        // ViewGroup has none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsEmpty(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The captcha the server drew for the user's session (the app's cookie). */
    private String captcha(Store.User user) {
        // Null until the server has drawn a captcha for the session; a fresh captcha replaces the
        // old one under the same key.
        return store.captchas.get(user.session);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the picker of the field and taps the entry. */
    private static void pick(AddBankcardActivity add, int field, String entry) throws Exception {
        // The tap opens the field's picker as the latest popup, whose entries may load after it
        // opens.
        add.findViewById(field).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitUntil("the picker entry " + entry, () -> showsText(picker, entry));
        com.pritatec.www.djjf.Screens.clickText(picker, entry);
        // The field shows the chosen entry, which later picks and the server rely on.
        assertEquals(entry, ((TextView) add.findViewById(field)).getText().toString());
    }

    /** Signs in through the app's own password sign-in call, so the session cookie is kept as well. */
    private Store.User signIn(String mobile) throws Exception {
        // The user exists only in the store until the call below signs in as them.
        Store.User user = store.addUser(mobile, "abc12345");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", user.password);
        // A one-element array, since the callback can only change a captured value through an
        // effectively final reference.
        final boolean[] done = {false};
        UserManager.postSignUp(RuntimeEnvironment.getApplication(), params, new ApiCallback<SignResult>(SignResult.class) {
            @Override
            public void onResult(ApiResult<SignResult> result, Call call, Response response) {
                // Saving the token is what later calls use to act as this user; the callback reads
                // it without checking the result.
                UserManager.saveLoginToken(result.getData().getToken());
                done[0] = true;
            }
        });
        // Returns only once the sign-in answer has come back, so later screens already carry the
        // session.
        waitUntil("the sign-in", () -> done[0]);
        return user;
    }
}
