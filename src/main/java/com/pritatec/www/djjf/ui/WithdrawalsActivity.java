/*
 * Runs the withdrawal screen: it fetches the user's withdrawable balance and bank cards, shows the
 * card marked as default, and submits a withdrawal request with amount, payment password, captcha
 * and SMS code. reload() starts the work by loading a fresh captcha image and posting to the
 * withdraw URL; its response fills the withdrawals and selectedCard fields that the card picker
 * and the submit path later read. Tapping the SMS button sends the typed captcha to request a code
 * and, on success, locks the button behind a 60-second countdown. Choosing another card goes
 * through SelectCardActivity and then calls reload() again. Requests tagged with this activity are
 * cancelled in onDestroy.
 */
package com.pritatec.www.djjf.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.BankApi;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Msg;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.ResponseData;
import com.pritatec.www.djjf.bean.Withdrawals;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.utils.BankIconUtils;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.DesUtils;
import com.pritatec.www.djjf.utils.PhoneUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cards from the last successful reload; stays null until the server answers with FLAG "T".
     */
    private ArrayList<Withdrawals.UserBankInfoBean.BankCardBean> bankCards;
    private ImageView bankIconView, imageCodeView;
    private TextView commitButton, bankNumberText, getCodeText, bankNameText;
    private TextView dateText, moneyText;
    private EditText amountEdit, passwordEdit, imageCodeEdit, smsCodeEdit;
    private RelativeLayout cardLayout;
    /**
     * Filled from the inputs only when submit is pressed, so they hold the values of the latest
     * submit attempt.
     */
    private String payPassword, amount, imageCode, smsCode;

    /**
     * Used only by reload(); the submit path uses the base class showProgress/hideProgress
     * instead.
     */
    private ProgressDialog progressDialog;
    /**
     * Created on the first successful SMS send and reused after that, so only one timer drives the
     * button.
     */
    private CodeCountDownTimer countDownTimer;
    //服务器返回的相关信息
    private Withdrawals withdrawals;
    //储存选择的银行卡
    private Withdrawals.UserBankInfoBean.BankCardBean selectedCard;

    @Override
    protected void initViews() {
        titleView.setText("提现");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        View view = View.inflate(this, R.layout.activity_withdrawals, null);
        bindViews(view);
        contentContainer.addView(view);
    }

    private void bindViews(View view) {
        commitButton = ((TextView) view.findViewById(R.id.tv_withdrawals_commit));
        bankIconView = ((ImageView) view.findViewById(R.id.iv_bankcard_withdrawals));
        bankNameText = ((TextView) view.findViewById(R.id.tv_bankcard_withdrawals));
        bankNumberText = ((TextView) view.findViewById(R.id.tv_bankcard_number_withdrawals));
        cardLayout = ((RelativeLayout) view.findViewById(R.id.rl_withdraw_card));
        moneyText = ((TextView) view.findViewById(R.id.tv_withdrawals_money));
        dateText = ((TextView) view.findViewById(R.id.tv_date));
        passwordEdit = ((EditText) view.findViewById(R.id.et_pwd));
        getCodeText = ((TextView) view.findViewById(R.id.tv_get_verification));
        imageCodeView = ((ImageView) view.findViewById(R.id.iv_check));
        amountEdit = ((EditText) view.findViewById(R.id.et_money));
        imageCodeEdit = ((EditText) view.findViewById(R.id.et_check));
        smsCodeEdit = ((EditText) view.findViewById(R.id.et_verification));
    }

    private void loadCaptchaImage() {
        // Tagged with the activity so OkGo.cancelTag in onDestroy drops a pending image load. Each
        // call replaces the shown captcha, which is why tapping the image refreshes it.
        OkGo.<Bitmap>get(ApiUrls.baseUrl+"mobile/img.html")
                .tag(this)
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        showImageCode(bitmap, call, response);
                    }

                    public void showImageCode(Bitmap response, Call call, Response response2) {
                        imageCodeView.setImageBitmap(response);
                    }

                });
    }

    @Override
    protected void initData() {
        cardLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        imageCodeView.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        CommonUtils.limitDecimalInput(amountEdit);
        //键盘右下角软键盘法回车键监听:
        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is the IME "done" action. Returning false lets the default handling still run
                // after the keyboard is hidden.
                if (actionId == 6)//软键盘回车键值= 6
                //隐藏软键盘
                {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    @Override
    protected void reload() {
        loadCaptchaImage();
        dateText.setText("预计1-2个工作日到账");
        progressDialog = ProgressDialog.show(this, "请稍等...", "获取数据中...", true);
        OkGo.<String>post(ApiUrls.withdrawUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleWithdrawalsInfo(s, call, response);

                    }

                    public void handleWithdrawalsInfo(String response, Call call, Response response2) {
                        // A non-2xx HTTP status skips all parsing, but the dialog below is still
                        // dismissed.
                        if (response2.isSuccessful()) {
                            Gson gson = new Gson();
                            withdrawals = gson.fromJson(response, Withdrawals.class);
                            if (TextUtils.equals("T", withdrawals.getFLAG())) {
                                bankCards = (ArrayList<Withdrawals.UserBankInfoBean.BankCardBean>) withdrawals.getUserBankInfo().getBankCard();
                                // An empty or null card list hides the card row, so no card can be
                                // chosen and submit stops at the "select a card" check.
                                if (CollectionUtils.isEmpty(bankCards) || bankCards.size() == 0) {
                                    cardLayout.setVisibility(View.GONE);
                                } else cardLayout.setVisibility(View.VISIBLE);
                                moneyText.setText(withdrawals.getAccount().getUseTXMoneyStr());
                                // Scans every card and keeps the one with default_status "1". If
                                // several are marked default, the last one wins; if none is,
                                // selectedCard keeps its earlier value or stays null.
                                for (int i = 0; bankCards != null && i < bankCards.size(); i++) {
                                    if ("1".equals(bankCards.get(i).getDefault_status())) {//默认银行卡
                                        selectedCard = bankCards.get(i);
                                        // The bank code is lowercased before the icon lookup, so
                                        // for example "ICBC" is looked up as "icbc".
                                        bankIconView.setImageResource(BankIconUtils.getBankIconRes(WithdrawalsActivity.this, bankCards.get(i).getBankcode().toLowerCase()));
                                        bankNameText.setText(bankCards.get(i).getBankName());
                                        bankNumberText.setText(PhoneUtils.maskAccount(bankCards.get(i).getAccount()));
                                    }
                                }

                            }
                            // "N" is treated as not logged in and sends the user to login; "F"
                            // shows the server's MSG text.
                            if (TextUtils.equals("N", withdrawals.getFLAG())) {
                                login();
                            }
                            if (TextUtils.equals("F", withdrawals.getFLAG())) {
                                ToastUtils.show3(WithdrawalsActivity.this, "错误信息：" + withdrawals.getMSG());
                            }
                        }
                        progressDialog.dismiss();
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network failure the dialog is dismissed and the base layout's
                        // networkLayout is shown.
                        super.onError(call, response, e);
                        ToastUtils.show3(WithdrawalsActivity.this, "获取网络数据失败...");
                        progressDialog.dismiss();
                        networkLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdrawals_commit:
                payPassword = passwordEdit.getText().toString();
                amount = amountEdit.getText().toString();
                imageCode = imageCodeEdit.getText().toString();
                smsCode = smsCodeEdit.getText().toString();
                // Fields are checked in a fixed order (amount, password, captcha, SMS code, card),
                // and only the first missing one is reported. A blank amount is rejected here; its
                // decimal format is limited by limitDecimalInput in initData.
                if (TextUtils.isEmpty(amount)) {
                    AndroidUtils.showToast("请输入提现金额!");
                    return;
                }
                if (TextUtils.isEmpty(payPassword)) {
                    AndroidUtils.showToast("请输入交易密码!");
                    return;
                }
                if (TextUtils.isEmpty(imageCode)) {
                    AndroidUtils.showToast("请输入图形验证码!");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    AndroidUtils.showToast("请输入短信验证码!");
                    return;
                }
                if (selectedCard == null) {
                    AndroidUtils.showToast("请选择银行卡!");
                    return;
                }
                showProgress("正在请求...", true);
                RequestParams params = new RequestParams();
                // The phone number comes from the stored preferences, with "" when none is saved.
                params.put("phone", MyApplication.preferences.getString("phone", ""));
                params.put("phoneCode", smsCode);
                // The payment password is encrypted with DesUtils before it is sent; the amount
                // goes as the raw typed string.
                params.put("paypassword", new DesUtils().encryptString(payPassword));
                params.put("money", amount);
                params.put("ideskyBankId", selectedCard.getIdeskyBankId());
                BankApi.withdrawOperation(this, params, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleSubmitResponse(s, call, response);

                    }

                    public void handleSubmitResponse(String response, Call call, Response response2) {
                        ResponseData responseData = new Gson().fromJson(response, ResponseData.class);
                        // The progress indicator is hidden before the flag is checked, so every
                        // flag result leaves it closed.
                        hideProgress();
                        // Maps the FLAG string to the CodeMap.FLAG enum. Only TRUE closes the
                        // screen after a successful withdrawal, FAILURE shows the server message,
                        // and NOLOG opens login.
                        CodeMap.FLAG flag= CodeMap.FLAG.get(responseData.getFLAG());
                        switch (flag){
                            case TRUE://提现操作成功
                                AndroidUtils.showToast(responseData.getMSG());
                                finish();
                                break;
                            case FAILURE:
                                AndroidUtils.showToast(responseData.getMSG());
                                break;
                            case NOLOG:
                                login();
                                break;
                        }

                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgress();
                        AndroidUtils.showToast("服务器无响应");
                    }

                });
                break;
            case R.id.iv_check://图形验证码
                loadCaptchaImage();
                break;
            case R.id.tv_get_verification:
                //短信验证码
                String encode = imageCodeEdit.getText().toString().trim().replaceAll(" ", "");
                HttpParams httpParams = new RequestParams();
                if (!TextUtils.isEmpty(encode)) {
                    httpParams.put("encode", encode);
                    httpParams.put("phone", MyApplication.preferences.getString("phone", ""));
                    // TX_MSG_VERIFI selects the withdrawal message type for the SMS code.
                    httpParams.put("msgType", "TX_MSG_VERIFI");
                    OkGo.<String>post(ApiUrls.sendCardSmsUrl)
                            .params(httpParams)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    handleVerifyResponse(s, call, response);

                                }

                                public void handleVerifyResponse(String response, Call call, Response response2) {
                                    // Parses the body only for an HTTP 200 reply; any other status
                                    // is ignored without a message.
                                    if (response2.isSuccessful() && response2.code() == 200) {
                                        Gson gson = new Gson();
                                        Msg verificationMsg = gson.fromJson(response, Msg.class);
                                        if ("T".equals(verificationMsg.getFLAG())) {//发送验证码成功
                                            // Only a "T" reply starts the countdown, so a failed
                                            // send leaves the button clickable for another try.
                                            startCountdown();
                                        } else if ("F".equals(verificationMsg.getFLAG())) {
                                            AndroidUtils.showToast(verificationMsg.getMSG());
                                        }
                                        if ("N".equals(verificationMsg.getFLAG())) {
                                            login();
                                        }
                                    }
                                }



                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    AndroidUtils.showToast("服务器无响应");
                                }

                            });
                } else {
                    ToastUtils.show3(this, "请确认数据填写完整");
                }
                break;
            case R.id.rl_withdraw_card:
                // Does nothing until reload has returned data. The whole Withdrawals object is
                // posted as a sticky EventBus event, so SelectCardActivity can read it after it
                // starts.
                if (withdrawals != null) {
                    EventBus.getDefault().postSticky(withdrawals);
                    Intent intent = new Intent(this, SelectCardActivity.class);
                    // Request code 100 must match the check in onActivityResult.
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity and stops the timer, so no callback
        // or tick touches views after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        MyApplication.getInstance().onActivityHidden(this);
    }

    //启动倒计时
    private void startCountdown() {
        // The button is made unclickable for the whole countdown; CodeCountDownTimer.onFinish
        // restores its colour and makes it clickable again.
        getCodeText.setTextColor(Color.BLACK);
        getCodeText.setClickable(false);
        if (countDownTimer == null) {
            // 60000 ms total with a tick every 1000 ms gives a 60-second lock that is updated once
            // per second.
            countDownTimer = new CodeCountDownTimer(60000, 1000);
        }
        countDownTimer.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request and result codes must be 100, and the "select" extra must be true. The
        // chosen card is not read from the intent; reload refetches the data, and selectedCard
        // becomes whichever card the server then marks as default.
        if (requestCode == 100 && resultCode == 100) {
            if (data.getBooleanExtra("select", false)) {//选择了银行卡
                reload();
            }
        }

    }

    /**
     * Inner class, so it can update getCodeText of the enclosing activity directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down the remaining seconds, so 45500 ms left shows 45
            // seconds.
            getCodeText.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
        }

        @Override
        public void onFinish() {
            // Restores the original label and the colour #D13D4B so a new code can be requested.
            getCodeText.setText("获取验证码");
            getCodeText.setTextColor(Color.parseColor("#D13D4B"));
            getCodeText.setClickable(true);
        }
    }
}
