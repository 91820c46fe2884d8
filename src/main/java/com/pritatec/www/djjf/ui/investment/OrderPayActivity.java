/*
 * Order payment screen for one project, with the amount and project code taken from intent extras.
 * On create it loads the usable coupons and the expected interest. On every resume it reloads the
 * account balance, which decides whether the pay button or the recharge button is shown. Picking a
 * coupon goes through a chooser screen whose result reloads the interest with that coupon's id.
 * Paying sends the order and opens the returned URL for a result that can close this screen. The
 * click handlers read shared fields, and mCouponList being null marks coupons as not yet loaded.
 */
package com.pritatec.www.djjf.ui.investment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.account.AccountWealth;
import com.pritatec.www.djjf.bean.account.DepositoryForm;
import com.pritatec.www.djjf.bean.invest.OrderCouponList;
import com.pritatec.www.djjf.bean.invest.OrderInterest;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.account.RechargeActivity;
import com.pritatec.www.djjf.ui.investment.order.OrderCouponActivity;
import com.pritatec.www.djjf.ui.widget.ListMenu;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderPayActivity extends BaseV2Activity {

    @BindView(R.id.menu_order_amount)
    ListMenu mMenuAmount;
    @BindView(R.id.menu_order_coupon)
    ListMenu mMenuCoupon;
    @BindView(R.id.menu_order_interest)
    ListMenu mMenuInterest;
    @BindView(R.id.menu_order_money)
    ListMenu mMenuMoney;
    @BindView(R.id.tv_order_info)
    TextView mTvInfo;

    @BindView(R.id.btn_order_pay)
    Button mBtnPay;
    @BindView(R.id.btn_order_charge)
    Button mBtnCharge;
    @BindView(R.id.tv_order_warning)
    TextView mTvWarning;

    /**
     * Read once when the activity object is built. gotoPay and gotoCharge refuse to go on while it
     * is null.
     */
    private UserCenter mUserCenter = UserManager.getUserLocal().getUserInfo();
    private AccountWealth mAccountWealth;
    /**
     * Order amount from the "orderAmount" extra, 0 if absent. It is sent with the order, coupon
     * and interest requests and compared with the balance.
     */
    private double mAmount;
    private String mProjectCode;
    /**
     * Stays null until the coupon request succeeds, then becomes a possibly empty list. gotoPay
     * treats null as still loading.
     */
    private ArrayList<OrderCouponList.CouponListBean> mCouponList;
    /**
     * Coupon picked in the chooser, or null for none. Its id is sent with the order and interest
     * requests, and "0" is sent in its place when null.
     */
    private OrderCouponList.CouponListBean mSelectedCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);

        mAmount = getIntent().getDoubleExtra("orderAmount", 0);
        mProjectCode = getIntent().getStringExtra("projectCode");

        showAmount();

        loadCoupons();
        // Interest without a coupon; coupon id 0 stands for none.
        loadInterest(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, not only on create, so the balance and the pay or charge
        // buttons follow a recharge made on another screen.
        loadAccountWealth();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("订单支付");
    }

    private void showAmount() {
        mMenuAmount.setMenuRemark(CommonUtils.formatMoney(mAmount) + "元");
        mMenuMoney.setMenuRemark(CommonUtils.formatMoney(mAmount) + "元");
    }

    @OnClick(R.id.menu_order_coupon)
    public void chooseCoupon() {
        // Opens the chooser when there are coupons to pick, or when one is already picked so it
        // can be changed. With the list not loaded or empty and nothing picked, the tap does
        // nothing.
        if (mSelectedCoupon != null || (mCouponList != null && mCouponList.size() > 0)) {
            openCouponChooser();
        }
    }

    @OnClick(R.id.btn_order_pay)
    public void gotoPay() {
        // There are three cases. If user info or coupons are not loaded yet, a wait toast is
        // shown. If coupons are available but none is chosen, the user is first asked whether to
        // use one. Otherwise the order is sent directly.
        if (mUserCenter == null || mCouponList == null) {
            AndroidUtils.showToast("请稍等");
        } else if (!mCouponList.isEmpty() && mSelectedCoupon == null) {
            // 还有可用卡券，提示
            new MsgBoxDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("您有卡券可以使用！")
                    .setCancelButton("使用卡券", new MsgBoxDialog.ButtonCallback() {
                        @Override
                        public void onButtonClick(MsgBoxDialog dialog, View v) {
                            openCouponChooser();
                            dialog.dismiss();
                        }
                    })
                    .setConfirmButton("继续支付", new MsgBoxDialog.ButtonCallback() {
                        @Override
                        public void onButtonClick(MsgBoxDialog dialog, View v) {
                            submitOrder();
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            submitOrder();
        }
    }

    private void submitOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("projectCode", mProjectCode);
        // The same amount string goes into both tranAmt and bidAmt. String.valueOf on a double
        // gives forms such as "1000.0".
        String amount = String.valueOf(mAmount);
        params.put("tranAmt", amount);
        params.put("bidAmt", amount);

        if (mSelectedCoupon != null) {
            params.put("userCouponId", String.valueOf(mSelectedCoupon.getId()));
        } else {
            params.put("userCouponId", "0");
        }
        params.put("backUrl", "");

        showLoading();
        // On success the returned transUrl opens in a web view started for a result. Its outcome
        // comes back through onActivityResult.
        InvestApi.projectOrder(this, params, new ApiCallback<DepositoryForm>(DepositoryForm.class) {
            @Override
            public void onResult(ApiResult<DepositoryForm> apiResult, Call call, Response response) {
                showLoadingTip();
                if (!apiResult.isOk()) {
                    AndroidUtils.showToast(apiResult.getMsg());
                } else {
                    DepositoryForm form = apiResult.getData();
                    IntentFactory.startWebViewForResult(OrderPayActivity.this, form.getTransUrl());
                }
            }
        });
    }

    private void openCouponChooser() {
        Intent intent = new Intent(this, OrderCouponActivity.class);
        intent.putExtra("couponList", mCouponList);
        // Request code 1 is the one onActivityResult matches for the chooser's answer.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // 1000: payment page result
            if (requestCode == 1000) {
                String datasss = data.getStringExtra("URL");
                Log.d("TAG", "接收到的URL：" + datasss);
                // Only the exact string "0000" moves on to the result screen and reports RESULT_OK
                // to the caller. Any other value leaves the user on this page.
                if ("0000".equals(datasss)) {
                    startActivity(new Intent(this, OrderPayResultActivity.class));
                    setResult(RESULT_OK);
                    finish();
                }
            }

            // 1: coupon chooser result
            if (requestCode == 1) {
                OrderCouponList.CouponListBean couponListBean = null;
                // A missing "coupons" extra means no coupon is chosen, so null is a valid answer
                // here.
                Serializable sCoupon = data.getSerializableExtra("coupons");
                if (sCoupon != null) {
                    couponListBean = (OrderCouponList.CouponListBean) sCoupon;
                }
                // Interest is reloaded only when the choice really changed, as judged by coupon
                // id.
                if (isCouponSelectionChanged(couponListBean)) {
                    mSelectedCoupon = couponListBean;
                    refreshCouponMenu();
                    if (mSelectedCoupon != null) {
                        loadInterest(mSelectedCoupon.getId());
                    } else {
                        loadInterest(0);
                    }
                }
            }
        }
    }

    private void refreshCouponMenu() {
        if (mSelectedCoupon != null) {
            // The remark names the chosen coupon's amount and type.
            String couponRemark = String.format("已使用一张%s%s", mSelectedCoupon.getAmountName(), mSelectedCoupon.getTypeName());
            mMenuCoupon.setMenuRemark(couponRemark);
        } else if (mCouponList.size() > 0) {
            mMenuCoupon.setMenuRemark("有可用卡券");
        } else {
            mMenuCoupon.setMenuRemark("无可用卡券");
        }
    }

    /**
     * Compares by id, not by object reference. For example, selected id 7 and returned id 7 gives
     * false, a returned null gives true, and nothing selected with nothing returned gives false.
     */
    private boolean isCouponSelectionChanged(OrderCouponList.CouponListBean couponListBean) {
        if (mSelectedCoupon == null) {
            return couponListBean != null;
        }
        return couponListBean == null || mSelectedCoupon.getId() != couponListBean.getId();
    }


    @OnClick(R.id.btn_order_charge)
    public void gotoCharge() {
        if (mUserCenter == null) {
            AndroidUtils.showToast("请稍等");
        } else {
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("UserAccount", mUserCenter);
            // The shortfall is rounded up to a whole unit: an amount of 1000 with a balance of
            // 250.40 gives ceil(749.6) = 750. This reads mAccountWealth, which loadAccountWealth
            // fills.
            double balance = ValidateUtils.parseAmount(mAccountWealth.getValidCash());
            int chargeAmt = (int) Math.ceil(mAmount - balance);
            intent.putExtra("chargeAmt", chargeAmt);
            startActivity(intent);
        }
    }

    private void loadAccountWealth() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());

        showLoading();
        ApiClient.getAccountWealth(this, params, new ApiCallback<AccountWealth>(AccountWealth.class) {
            @Override
            public void onResult(ApiResult<AccountWealth> apiResult, Call call, Response response) {
                showLoadingTip();
                if (!apiResult.isOk()) {
                    AndroidUtils.showToast(apiResult.getMsg());
                } else {
                    mAccountWealth = apiResult.getData();
                    if (mAccountWealth != null) {
                        showBalance(mAccountWealth);
                    }
                }
            }
        });
    }

    private void showBalance(AccountWealth accountWealth) {
        String balance = String.format("可用余额：%s元", accountWealth.getValidCash());
        mTvInfo.setText(balance);

        double validCash = ValidateUtils.parseAmount(accountWealth.getValidCash());
        // The comparison is strict, so a balance equal to the amount counts as enough. For
        // example, amount 500 and balance 499.99 give ceil(0.01) = 1, so the warning asks for 1
        // more and only the charge button is shown.
        if (validCash < mAmount) {
            mBtnCharge.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.GONE);
            int chargeAmt = (int) Math.ceil(mAmount - validCash);
            String warning = String.format("余额不足，还需充值%d元！", chargeAmt);
            mTvWarning.setVisibility(View.VISIBLE);
            mTvWarning.setText(warning);
        } else {
            mBtnCharge.setVisibility(View.GONE);
            mTvWarning.setVisibility(View.GONE);
            mBtnPay.setEnabled(true);
            mBtnPay.setVisibility(View.VISIBLE);
        }
    }

    private void loadCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("projectCode", mProjectCode);
        params.put("amount", String.valueOf(mAmount));

        InvestApi.getOrderCoupons(this, params, new ApiCallback<OrderCouponList>(OrderCouponList.class) {
            @Override
            public void onResult(ApiResult<OrderCouponList> apiResult, Call call, Response response) {
                if (!apiResult.isOk()) {
                    AndroidUtils.showToast(apiResult.getMsg());
                } else {
                    // A fresh list replaces any earlier one and is left empty when the data or its
                    // coupon list is missing. A failed request leaves mCouponList as it was, which
                    // is null on the first try.
                    mCouponList = new ArrayList<>();
                    if (apiResult.getData() != null && apiResult.getData().getCouponList() != null) {
                        mCouponList.addAll(apiResult.getData().getCouponList());
                    }
                    refreshCouponMenu();
                }
            }
        });
    }

    /**
     * Asks for this order's interest with the given coupon id, 0 meaning none. Unlike the other
     * requests here, it sends no token.
     */
    private void loadInterest(int userCouponId) {
        Map<String, String> params = new HashMap<>();
        params.put("projectCode", mProjectCode);
        params.put("amount", String.valueOf(mAmount));
        params.put("userCouponId", String.valueOf(userCouponId));

        InvestApi.getOrderInterest(this, params, new ApiCallback<OrderInterest>(OrderInterest.class) {
            @Override
            public void onResult(ApiResult<OrderInterest> apiResult, Call call, Response response) {
                if (!apiResult.isOk()) {
                    AndroidUtils.showToast(apiResult.getMsg());
                } else {
                    OrderInterest orderInterest = apiResult.getData();
                    if (orderInterest != null) {
                        String interest;
                        // With coupon interest, the remark joins the trimmed order and coupon
                        // amounts with a plus sign and adds the coupon type in parentheses, empty
                        // if none is selected. Without coupon interest, only the formatted order
                        // interest is shown.
                        if (orderInterest.getCouponInterst() > 0) {
                            String type = mSelectedCoupon == null ? "" : mSelectedCoupon.getTypeName();
                            interest = String.format("%s元+%s元(%s)",
                                    CommonUtils.formatMoneyTrimmed(orderInterest.getOrderInterest()),
                                    CommonUtils.formatMoneyTrimmed(orderInterest.getCouponInterst()),
                                    type);
                        } else {
                            interest = CommonUtils.formatMoney(orderInterest.getOrderInterest()) + "元";
                        }
                        mMenuInterest.setMenuRemark(interest);
                    }
                }
            }
        });
    }


}
