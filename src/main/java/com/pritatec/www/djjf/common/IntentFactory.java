/*
 * Builds explicit Intents for the app's screens, packing arguments as extras under string keys
 * that each target activity must read back with the same key and value type. Most methods only
 * return the Intent and leave starting it to the caller; startWebActivity and
 * startWebViewForResult also start the activity themselves. The class keeps no state, so its
 * methods can be called in any order and from any caller.
 */
package com.pritatec.www.djjf.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.MainTabController;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.ui.BankAcountActivity;
import com.pritatec.www.djjf.ui.account.RechargeActivity;
import com.pritatec.www.djjf.ui.child.ChildIndexActivity;
import com.pritatec.www.djjf.ui.child.MenuListActivity;
import com.pritatec.www.djjf.ui.coop.ConsumeResultActivity;
import com.pritatec.www.djjf.ui.investment.OrderPayActivity;
import com.pritatec.www.djjf.ui.investment.ProductDetailActivity;
import com.pritatec.www.djjf.ui.investment.order.OrderDetailActivity;
import com.pritatec.www.djjf.ui.loan.LoanDetailActivity;
import com.pritatec.www.djjf.ui.loan.LoanRecordDetailActivity;
import com.pritatec.www.djjf.ui.market.coupon.CouponDetailActivity;
import com.pritatec.www.djjf.ui.pay.RechargePayActivity;
import com.pritatec.www.djjf.ui.project.CouponUseListActivity;
import com.pritatec.www.djjf.ui.project.DetailsActivity;
import com.pritatec.www.djjf.ui.project.InvestmentActivity;
import com.pritatec.www.djjf.ui.user.InviteCodeActivity;
import com.pritatec.www.djjf.ui.user.PaySetupActivity;
import com.pritatec.www.djjf.ui.user.settings.UserSettingActivity;
import com.pritatec.www.djjf.ui.user.settings.signin.SignInActivity;
import com.pritatec.www.djjf.web.WebActivity;
import com.pritatec.www.djjf.web.WebSettings;
import com.brinevik.activity.WebViewActivity;

public class IntentFactory {

    /**
     * The tab travels under "KEY_TAB_FLAG", and MainActivity must read it back with that key to
     * pick the tab to show.
     */
    public static Intent createMainIntent(Context context, MainTabController.TabTag tabTag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("KEY_TAB_FLAG", tabTag);
        return intent;
    }

    /**
     * phoneName is written to the debug log and stored under "phone", while phone goes under
     * "real_phone"; swapping the two arguments would swap what the pay setup screen reads under
     * each key.
     */
    public static Intent createPaySetupIntent(Context context, String phoneName, String phone) {
        Log.d("PaySetupActivity", phoneName);
        Intent intent = new Intent(context, PaySetupActivity.class);
        intent.putExtra("phone", phoneName);
        intent.putExtra("real_phone", phone);
        return intent;
    }

    /**
     * borrowId is an int under "id" and the string argument goes under "key_user_id", so the
     * receiver must use getIntExtra and getStringExtra respectively for these two.
     */
    public static Intent createDetailsIntent(Context context, int borrowId, String PERCENT) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("id", borrowId);
        intent.putExtra("key_user_id", PERCENT);
        return intent;
    }

    public static Intent createBankAccountIntent(Context context, String bankName, String bankCode, String KEY_CITY_CODE, String KEY_PROVINCE_CODE) {
        Intent intent = new Intent(context, BankAcountActivity.class);
        intent.putExtra("key_bank_name", bankName);
        intent.putExtra("key_bank_code", bankCode);
        intent.putExtra("key_city_code", KEY_CITY_CODE);
        intent.putExtra("key_province_code", KEY_PROVINCE_CODE);
        return intent;
    }

    /**
     * Types matter to the reader: borrorPrice is an int under "key_invest_money", apr a double,
     * useNum a String under "key_use_money" and borrowerId an int under "invite_user_id". Reading
     * one with the wrong typed getter returns that getter's default instead of the value.
     */
    public static Intent createInvestmentIntent(Context context, int borrowId, int borrorPrice, double apr, String useNum, int borrowerId) {
        Intent intent = new Intent(context, InvestmentActivity.class);
        intent.putExtra("key_borrow_id", borrowId);
        intent.putExtra("key_apr", apr);
        intent.putExtra("key_invest_money", borrorPrice);
        intent.putExtra("key_use_money", useNum);
        intent.putExtra("invite_user_id", borrowerId);
        return intent;
    }

    /**
     * The amount is stored as a double, so RechargePayActivity must read "key_money" with
     * getDoubleExtra; getIntExtra would return its default rather than the amount.
     */
    public static Intent createRechargePayIntent(Context context, double actuallyPaid, String ordersn) {
        Intent intent = new Intent(context, RechargePayActivity.class);
        intent.putExtra("key_money", actuallyPaid);
        intent.putExtra("key_order_num", ordersn);
        return intent;
    }

    public static Intent createRechargeIntent(Context context, int chargeAmt) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("chargeAmt", chargeAmt);
        return intent;
    }

    /**
     * Opens the same screen as createSignInTypeIntent but with no "signType" extra, so the
     * activity sees whatever default it passes to getIntExtra.
     */
    public static Intent createSignInIntent(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        return intent;
    }

    public static Intent createSignInTypeIntent(Context context, int signType) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("signType", signType);
        return intent;
    }

    public static Intent createInviteCodeIntent(Context context, int userId) {
        Intent intent = new Intent(context, InviteCodeActivity.class);
        intent.putExtra("key_user_id", userId);
        return intent;
    }

    /**
     * Uses the same "code" and "homename" keys as createMenuListIntent, so the two screens can
     * share their argument handling.
     */
    public static Intent createChildIndexIntent(Context context, String code, String homename) {
        Intent intent = new Intent(context, ChildIndexActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("homename", homename);
        return intent;
    }

    public static Intent createMenuListIntent(Context context, String code, String homename) {
        Intent intent = new Intent(context, MenuListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("homename", homename);
        return intent;
    }

    /**
     * The int useNum is stored under "key_tender_money", not under a key named after it.
     */
    public static Intent createCouponUseListIntent(Context context, int id, int useNum) {
        Intent intent = new Intent(context, CouponUseListActivity.class);
        intent.putExtra("key_borrow_id", id);
        intent.putExtra("key_tender_money", useNum);
        return intent;
    }

    public static Intent createLoanDetailIntent(Context context, int id) {
        Intent intent = new Intent(context, LoanDetailActivity.class);
        intent.putExtra("key_id", id);
        return intent;
    }

    /**
     * The whole UserCenter object rides in the extra, so its class must be one that putExtra can
     * carry, and the receiver gets its own copy after the Intent crosses process boundaries.
     */
    public static Intent createUserSettingIntent(Context context, UserCenter userCenter) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        intent.putExtra("UserCenter", userCenter);
        return intent;
    }

    public static Intent createWebIntent(Context context, WebSettings settings) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("WebSettings", settings);
        return intent;
    }

    /**
     * Wraps url and title in a fresh WebSettings and starts WebActivity at once. The start goes
     * through context.startActivity with no FLAG_ACTIVITY_NEW_TASK, so the context passed in needs
     * to be an Activity.
     */
    public static void startWebActivity(Context context, String url, String title) {
        WebSettings settings = new WebSettings();
        settings.setTitle(title);
        settings.setUrl(url);
        context.startActivity(createWebIntent(context, settings));
    }

    /**
     * Starts WebViewActivity with request code 1000, so the caller's onActivityResult must check
     * for 1000 to recognise the result of this page.
     */
    public static void startWebViewForResult(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("loadUrl", url);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * A null item still yields an Intent, just with no "projectId" or "projectName", and
     * ProductDetailActivity then sees the defaults of its getters.
     */
    public static Intent createProductDetailIntent(Context context, FloorHomeProjectItem floorHomeProjectItem) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        if (floorHomeProjectItem != null) {
            intent.putExtra("projectId", floorHomeProjectItem.getBorrowId());
            intent.putExtra("projectName", floorHomeProjectItem.getBorrorName());
        }
        return intent;
    }

    public static Intent createOrderPayIntent(Context context, String projectCode, double prices) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("projectCode", projectCode);
        intent.putExtra("orderAmount", prices);
        return intent;
    }

    public static Intent createOrderDetailIntent(Context context, int orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    public static Intent createCouponDetailIntent(Context context, String couponId) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra("couponId", couponId);
        return intent;
    }

    /**
     * The key comes from the activity's own constant, so it stays in step with what
     * LoanRecordDetailActivity reads.
     */
    public static Intent createLoanRecordDetailIntent(Context context, String idDetail) {
        Intent intent = new Intent(context, LoanRecordDetailActivity.class);
        intent.putExtra(LoanRecordDetailActivity.PROJECT_ID_KEY, idDetail);
        return intent;
    }

    /**
     * Both consume result intents open the same activity; the boolean "flag" tells it whether to
     * show success, and only success carries "orderNumber" and "createTime".
     */
    public static Intent createConsumeSuccessIntent(Context context, String orderNumber, String createTime) {
        Intent intent = new Intent(context, ConsumeResultActivity.class);
        intent.putExtra("flag", true);
        intent.putExtra("createTime", createTime);
        intent.putExtra("orderNumber", orderNumber);
        return intent;
    }

    /**
     * No order number or time is added, so getStringExtra for those keys returns null on the fail
     * path.
     */
    public static Intent createConsumeFailIntent(Context context) {
        Intent intent = new Intent(context, ConsumeResultActivity.class);
        intent.putExtra("flag", false);
        return intent;
    }
}
