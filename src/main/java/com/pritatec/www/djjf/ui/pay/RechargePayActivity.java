/*
 * Second step of a quick recharge: shows the amount passed in by the recharge screen and confirms
 * the order with the SMS code the user enters. The amount and order number are read from the
 * intent in onCreate and are sent back unchanged in the confirm request. A TRUE flag sets result
 * 233 and finishes, which the calling screen treats as a completed payment. FAILURE only shows the
 * message, and NOLOG sends the user to login.
 */
package com.pritatec.www.djjf.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.BankApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Recharge;
import com.pritatec.www.djjf.bean.RequestParams;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class RechargePayActivity extends BaseV2Activity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_validata_code)
    EditText etValidataCode;
    @BindView(R.id.btn_recharge)
    TextView btnRecharge;

    /**
     * Defaults to 0.0 when the intent has no key_money extra.
     */
    private double amount;
    /**
     * Null when the intent carries no key_order_num extra.
     */
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_pay);
        ButterKnife.bind(this);

        readIntentExtras();
        showAmount();
    }

    @Override
    protected void initNavbar(NavbarController controller) {
        super.initNavbar(controller);
        controller.setCenterText("支付确认");
        controller.setCenterTextColor(getResources().getColor(R.color.white));
    }

    public void readIntentExtras() {
        amount = getIntent().getDoubleExtra("key_money", 0.00);
        orderNumber = getIntent().getStringExtra("key_order_num");
    }

    public void showAmount() {
        // String.valueOf gives the double in its Java form, so 100 shows as 100.0元 and 0.1 as
        // 0.1元.
        tvMoney.setText(String.format("%s元", String.valueOf(amount)));
    }

    @OnClick(R.id.btn_recharge)
    void confirmRecharge() {
        String code = etValidataCode.getText().toString().trim();
        // The SMS code is required, but only emptiness is checked.
        if (TextUtils.isEmpty(code)) {
            AndroidUtils.showToast("请输入短信验证码!");
            return;
        }

        // The loading state ends through showLoadingTip in both the success and the error handler.
        showLoading();

        RequestParams params = new RequestParams();
        // The order id from the submit step links this confirmation to that order.
        params.put("hnapayOrderId", orderNumber);
        params.put("smsCode", code);
        params.put("money", amount);
        BankApi.rechargeQuickPay(this, params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResult(body, call, response);
            }

            public void handleResult(String body, Call call, Response response) {
                showLoadingTip();
                Gson gson = new Gson();
                Recharge recharge = gson.fromJson(body, Recharge.class);
                CodeMap.FLAG flag = CodeMap.FLAG.get(recharge.getFLAG());
                // Any flag other than these three leaves the screen open and only ends the loading
                // state.
                switch (flag) {
                    case TRUE:
                        AndroidUtils.showToast(recharge.getMSG());
                        // 233 is the result code on which RechargeActivity finishes itself.
                        setResult(233);
                        finish();
                        break;
                    case FAILURE:
                        AndroidUtils.showToast(recharge.getMSG());
                        break;
                    case NOLOG:
                        startLoginActivity();
                        break;
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showLoadingTip();
            }
        });

    }
}
