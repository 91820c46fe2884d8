/*
 * Runs the payment screen for investing a set amount in one borrow. It reads the amount, balance,
 * rate, borrow id and an optional inviter id from the launching intent, asks the server for
 * expected earnings, and fills the labels from the reply. Picking a coupon opens a list screen for
 * a result; when that returns code 221, the coupon id is stored and the earnings are fetched again
 * with it. The pay button sends the encrypted trade password, amount, coupon and inviter to the
 * invest call, and closes the screen on success. The fields couponId and inviteUserId carry state
 * from those earlier steps into toPay.
 */
package com.pritatec.www.djjf.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.CouponApi;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.CouponEarning;
import com.pritatec.www.djjf.bean.InvestEarning;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.ResponseData;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.DesUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class InvestmentActivity extends BaseV2Activity {

    @BindView(R.id.tv_invested_money)
    TextView tvInvestedMoney;
    @BindView(R.id.tv_real_pay_money)
    TextView tvRealPayMoney;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_shouyi)
    TextView tvShouyi;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_coupon_use_count)
    TextView tvCouponUseCount;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.ll_invite_code)
    LinearLayout llInviteCode;
    @BindView(R.id.tv_coupon_apr)
    TextView tvCouponApr;

    /**
     * Set by the earnings reply and read by showInviteCodeRow, so that method may only run after a
     * non-null parse.
     */
    private InvestEarning investEarning;
    private CouponEarning couponEarning;

    private String useMoney;
    private int investMoney;
    private double annualRate;
    private int borrowId;
    /**
     * Matched in onActivityResult, which also requires the result code 221 from the coupon screen.
     */
    private final int couponRequestCode = 211;
    /**
     * -1 when the intent carries no inviter; a positive value hides the invite code row and is
     * sent in place of any typed code.
     */
    private Integer inviteUserId = -1;
    /**
     * -1 means no coupon chosen, in which case toPay leaves out the "lixi" parameter.
     */
    private int couponId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment);

        ButterKnife.bind(this);
        // Extras must be read first because loadEarnings sends investMoney and borrowId.
        readIntentExtras();
        loadEarnings();
    }

    @Override
    protected void initNavbar(NavbarController controller) {
        super.initNavbar(controller);
        controller.setCenterText("支付");
        controller.setCenterTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    public void loadEarnings() {
        final RequestParams params = new RequestParams();
        params.put("money", investMoney);
        params.put("borrowid", borrowId);
        InvestApi.order(this, params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleEarningsResponse(s, call, response);
            }

            // Parses the reply into InvestEarning and acts on its FLAG; flag values not listed
            // leave the screen unchanged.
            public void handleEarningsResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                investEarning = gson.fromJson(s, InvestEarning.class);
                if (investEarning != null) {
                    CodeMap.FLAG mFlag = CodeMap.FLAG.get(investEarning.getFLAG());
                    switch (mFlag) {
                        case FAILURE:
                            showPrompt(ErrorPrompt.RELOAD_PROMPT, investEarning.getMSG());
                            break;
                        case NOLOG:
                            showPrompt(ErrorPrompt.LOGIN_PROMPT, "请您先登录!");
                            break;
                        case TRUE:
                            // Sets the base labels, then the rate label below is overwritten to
                            // add any user level rate; e.g. annualRate 0.085 with level rate
                            // "0.5%" gives "预期年化利率为8.5% + 0.5%".
                            showInvestInfo();
                            if (TextUtils.isEmpty(investEarning.getUserLevelApr())) {
                                tvInterest.setText(String.format("预期年化利率为%s", String.format("%.1f", annualRate * 100) + "%"));
                            } else {
                                tvInterest.setText(String.format("预期年化利率为%s + %s", String.format("%.1f", annualRate * 100) + "%", investEarning.getUserLevelApr()));
                            }
                            // Called only here, after investEarning is known to be non-null.
                            showInviteCodeRow();
                            tvShouyi.setText(CommonUtils.formatMoneyTrimmed(investEarning.getInvestEarnings()));
                            tvCouponUseCount.setText(String.format("%d张可用", investEarning.getLixiCouponsCount()));
                            break;
                    }
                } else {
                    showPrompt(ErrorPrompt.RELOAD_PROMPT, "网络异常请重新加载!");
                }
            }

        });

    }

    /**
     * Missing extras fall back to 0 for the amount, rate and borrow id, and to -1 for the inviter
     * id.
     */
    public void readIntentExtras() {
        useMoney = getIntent().getStringExtra("key_use_money");
        investMoney = getIntent().getIntExtra("key_invest_money", 0);
        annualRate = getIntent().getDoubleExtra("key_apr", 0);
        borrowId = getIntent().getIntExtra("key_borrow_id", 0);
        inviteUserId = getIntent().getIntExtra("invite_user_id", -1);
        Log.d("inviteUserId", String.valueOf(inviteUserId));
    }

    /**
     * Only a super partner borrow can show the invite code row, and only when no inviter id came
     * with the intent.
     */
    public void showInviteCodeRow() {
        CodeMap.SuperPartnerBorrow borrow = CodeMap.SuperPartnerBorrow.get(investEarning.getIsSuperPartnerBorrow());
        switch (borrow) {
            case SUPER_PARTNER_BORROW:
                if (inviteUserId != null && inviteUserId > 0) {
                    llInviteCode.setVisibility(View.GONE);
                } else {
                    llInviteCode.setVisibility(View.VISIBLE);
                }
                break;
            case NOT_SUPER_PARTNER_BORROW:
                llInviteCode.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * The real pay amount is shown equal to the invested amount; the coupon result does not change
     * it.
     */
    protected void showInvestInfo() {
        tvInvestedMoney.setText(String.valueOf(investMoney));
        tvBalance.setText(String.format("可用余额%s元", useMoney));
        tvInterest.setText(String.format("预期年化利率为%s", String.format("%.1f", annualRate * 100) + "%"));
        tvRealPayMoney.setText(String.valueOf(investMoney));
    }

    @OnClick(R.id.rl_coupon)
    public void useCoupon() {
        // The chosen coupon comes back through onActivityResult with couponRequestCode.
        startActivityForResult(IntentFactory.createCouponUseListIntent(this, borrowId, (investMoney)), couponRequestCode);
    }

    @OnClick(R.id.btn_pay)
    public void toPay() {
        String et_pwd = etPwd.getText().toString().trim();
        // An empty or all-space password only shows a toast, with no request sent.
        if (TextUtils.isEmpty(et_pwd)) {
            AndroidUtils.showToast("请输入交易密码!");
        } else {
            showLoading();

            HttpParams params = new HttpParams();
            params.put("borrowId", borrowId);
            // The password is encrypted with DesUtils before it leaves the device.
            params.put("payPass", new DesUtils().encryptString(et_pwd));
            params.put("money", investMoney);
            if (couponId != -1) {
                params.put("lixi", couponId);
            }
            // inviteuserid is sent either as the known inviter's int or as the typed code text,
            // which may be empty.
            if (inviteUserId != null && inviteUserId > 0) {
                params.put("inviteuserid", inviteUserId.intValue());
            } else {
                params.put("inviteuserid", etInviteCode.getText().toString());
            }
            InvestApi.invest(this, params, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    handlePayResponse(s, call, response);
                }

                // Each outcome calls showLoadingTip, matching the showLoading call at the start of
                // toPay; a null parse stops after a toast.
                public void handlePayResponse(String s, Call call, Response response) {
                    ResponseData responseData = new Gson().fromJson(s, ResponseData.class);
                    if (responseData == null) {
                        showLoadingTip();
                        AndroidUtils.showToast("网络异常请重新加载!");
                        return;
                    }
                    CodeMap.FLAG mResponseCode = CodeMap.FLAG.get(responseData.getFLAG());
                    showLoadingTip();
                    switch (mResponseCode) {
                        case TRUE:
                            AndroidUtils.showToast(responseData.getMSG());
                            // Only a successful investment closes the screen; a failure keeps it
                            // open with the server message.
                            finish();
                            break;
                        case FAILURE:
                            AndroidUtils.showToast(responseData.getMSG());
                            break;
                        case NOLOG:
                            showPrompt(ErrorPrompt.LOGIN_PROMPT, "请您先登录!");
                            break;
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // The error path also calls showLoadingTip, so the loading state started in
                    // toPay is closed here as well.
                    showLoadingTip();
                }
            });
        }

    }

    /**
     * Asks for earnings with the chosen coupon; on TRUE it replaces the earnings figure and sets
     * the coupon rate label, e.g. persent "1%" gives " + 1%", while an empty value puts that empty
     * value in the label.
     */
    public void loadCouponEarning() {
        final RequestParams params = new RequestParams();
        params.put("borrowid", borrowId);
        params.put("couponid", couponId);
        params.put("money", investMoney);
        CouponApi.getInterestCalculation(this, params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleCouponResponse(s, call, response);
            }

            public void handleCouponResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                couponEarning = gson.fromJson(s, CouponEarning.class);
                CodeMap.FLAG mFlag = CodeMap.FLAG.get(couponEarning.getFLAG());
                switch (mFlag) {
                    case TRUE:
                        tvShouyi.setText(CommonUtils.formatMoneyTrimmed(couponEarning.getInvestEarnings()));
                        if (!TextUtils.isEmpty(couponEarning.getPersent())) {
                            tvCouponApr.setText(String.format("%s%s", " + ", couponEarning.getPersent()));
                        } else {
                            tvCouponApr.setText(couponEarning.getPersent());
                        }
                        break;
                    case FAILURE:
                        AndroidUtils.showToast(couponEarning.getMSG());
                        break;
                }


            }
        });
    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {
        super.onPrompt(prompt);
        // A reload prompt repeats the earnings request; any other prompt leads to the login
        // screen.
        if (ErrorPrompt.RELOAD_PROMPT.equals(prompt.getCode())) {
            loadEarnings();
        } else {
            startLoginActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 221 is the result code the coupon list is expected to return on a selection.
        if (requestCode == couponRequestCode && resultCode == 221) {
            tvCouponValue.setText(data.getStringExtra("key_coupon_value"));
            // Defaults to -1, the no-coupon value, when the result has no id.
            couponId = data.getIntExtra("key_coupon_id", -1);
            Log.d("couponId", String.valueOf(couponId));
            loadCouponEarning();
        }
    }
}
