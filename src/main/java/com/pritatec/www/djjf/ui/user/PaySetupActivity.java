/*
 * Sets a new trading (pay) password, guarded by a picture captcha and an SMS code. The captcha
 * image loads when the screen is reloaded and again each time it is tapped. The typed captcha is
 * sent to request an SMS code, and a successful send starts a 60-second countdown before the
 * button works again. Commit checks the inputs locally, sends the encrypted password with the SMS
 * code, and on success returns RESULT_OK with a "called" extra and finishes.
 */
package com.pritatec.www.djjf.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.Msg;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.utils.DesUtils;
import com.pritatec.www.djjf.utils.PhoneUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

public class PaySetupActivity extends BaseActivity implements View.OnClickListener {
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText picCodeInput;
    private EditText smsCodeInput;
    private TextView commitButton;
    private ImageView picCodeImage;
    private TextView smsCodeButton;
    private Gson gson;
    /**
     * Rebuilt on every SMS or commit click, so parameters from one request never carry into the
     * next.
     */
    private HttpParams requestParams;
    private Msg msgResult;
    private ResendCountDown countDownTimer;
    private String phone;
    /**
     * phone is only shown in titleView2, while realPhone is what both requests send to the server.
     */
    private String realPhone;
    private TextView titleView2;

    @Override
    protected void initViews() {
        // Extras are read before the layout is bound, so reload can show phone as soon as it runs.
        readIntentExtras();
        View view = View.inflate(this, R.layout.activity_paysetup, null);
        bindViews(view);
        contentContainer.addView(view);
        titleView.setText("新增交易密码");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
    }

    public void readIntentExtras() {
        phone = getIntent().getStringExtra("phone");
        realPhone = getIntent().getStringExtra("real_phone");
    }

    private void bindViews(View view) {
        picCodeInput = (EditText) view.findViewById(R.id.et_paysetup_picvalidat);
        smsCodeInput = (EditText) view.findViewById(R.id.et_paysetup_mssvalidat);
        passwordInput = (EditText) view.findViewById(R.id.et_paysetup_psw1);
        confirmPasswordInput = (EditText) view.findViewById(R.id.et_paysetup_psw2);
        picCodeImage = (ImageView) view.findViewById(R.id.iv_paysetup_picvalidat);
        smsCodeButton = (TextView) view.findViewById(R.id.tv_paysetup_mssvalidat);
        commitButton = (TextView) view.findViewById(R.id.tv_paysetup_commit);
        titleView2 = (TextView) view.findViewById(R.id.tv_paysetup);
    }

    @Override
    protected void initData() {
        commitButton.setOnClickListener(this);
        picCodeImage.setOnClickListener(this);
        smsCodeButton.setOnClickListener(this);
    }

    @Override
    protected void reload() {
        // Each reload also fetches a fresh captcha image, because an older image may no longer
        // match what the server expects.
        titleView2.setText(phone);
        loadCaptchaImage();
    }

    @Override
    public void onClick(View v) {
        String password, confirmPassword, smsCode;
        switch (v.getId()) {
            case R.id.iv_paysetup_picvalidat:
                loadCaptchaImage();
                break;
            case R.id.tv_paysetup_mssvalidat:
                // The picture code must be filled in before any SMS request is sent; an empty code
                // only shows a toast and leaves the button clickable.
                String picCode = picCodeInput.getText().toString().trim();
                requestParams = new HttpParams();
                if (TextUtils.isEmpty(picCode)) {
                    ToastUtils.show3(this, "图形验证码不能为空");
                    break;
                }
                showProgress("正在验证...", true);
                requestParams.put("phone", realPhone);
                requestParams.put("encode", picCode);
                requestParams.put("msgType", "RG_MSG_VERIFI");
                // Blocks repeat taps while the request is pending; every path except a "T" result
                // turns the button back on.
                smsCodeButton.setClickable(false);
                OkGo.post(ApiUrls.sendCardSmsUrl).tag(this).params(requestParams).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleSuccess(s, call, response);
                    }

                    public void handleSuccess(String s, Call call, Response response) {
                        hideProgress();
                        if (response.isSuccessful() && response.code() == 200) {
                            gson = new Gson();
                            msgResult = gson.fromJson(s, Msg.class);
                            if ("T".equals(msgResult.getFLAG())) {
                                // After a "T" result the button stays unclickable until
                                // ResendCountDown.onFinish turns it back on.
                                startCountDown();
                                requestParams.clear();
                            } else if ("F".equals(msgResult.getFLAG())) {
                                smsCodeButton.setClickable(true);
                                ToastUtils.show3(PaySetupActivity.this, msgResult.getMSG());
                            }
                            // "N" means the session is not logged in: the login flow starts and
                            // the button is enabled again for a later try.
                            if ("N".equals(msgResult.getFLAG())) {
                                login();
                                smsCodeButton.setClickable(true);
                            }
                        } else {
                            smsCodeButton.setClickable(true);
                            AndroidUtils.showToast("请求失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        smsCodeButton.setClickable(true);
                        ToastUtils.show3(PaySetupActivity.this, "获取网络数据失败...");
                        hideProgress();
                    }
                });
                break;
            case R.id.tv_paysetup_commit:
                password = passwordInput.getText().toString().trim();
                confirmPassword = confirmPasswordInput.getText().toString().trim();
                smsCode = smsCodeInput.getText().toString().trim();
                requestParams = new HttpParams();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show3(this, "请输入短信验证码");
                    break;
                }
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.show3(this, "密码不能为空");
                    break;
                }
                // The length check applies to the trimmed text; for example, "abc12" (5
                // characters) is rejected and "abc123" (6) passes on to the mixed-character check.
                if (!(password.length() <= 16 && password.length() >= 6)) {
                    ToastUtils.show3(this, "密码长度6-16位");
                    break;
                }
                if (!PhoneUtils.isValidPassword(password)) {
                    ToastUtils.show3(this, "数字字母字符至少包含两种!");
                    break;
                }
                // Equality is checked last, so the mismatch message appears only after the first
                // password has passed every other rule.
                if (!TextUtils.equals(password, confirmPassword)) {
                    ToastUtils.show3(this, "密码输入不一致");
                    break;
                }
                showProgress("数据提交中...", true);
                requestParams.put("phone", realPhone);
                requestParams.put("type", "paySetup");
                requestParams.put("phonecode", smsCode);
                // confirmPassword equals password at this point, so it does not matter which one
                // is encrypted with DesUtils before sending.
                requestParams.put("newPwd", new DesUtils().encryptString(confirmPassword));
                OkGo.post(ApiUrls.updatePayingPwdUrl).tag(this).params(requestParams).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        handleSuccess(s, call, response);
                    }

                    public void handleSuccess(String s, Call call, Response response) {
                        if (response.isSuccessful() && response.code() == 200) {
                            gson = new Gson();
                            msgResult = gson.fromJson(s, Msg.class);
                            if ("T".equals(msgResult.getFLAG())) {
                                // The result intent carries "called" = true with RESULT_OK so the
                                // calling screen can see the password was set before this activity
                                // finishes.
                                Intent intentResult = new Intent();
                                intentResult.putExtra("called", true);
                                setResult(RESULT_OK, intentResult);
                                PaySetupActivity.this.finish();
                                ToastUtils.show3(PaySetupActivity.this, msgResult.getMSG());
                            }
                            if ("F".equals(msgResult.getFLAG())) {
                                ToastUtils.show3(PaySetupActivity.this, msgResult.getMSG());
                            }
                            if ("N".equals(msgResult.getFLAG())) {
                                login();
                            }
                        }
                        // The progress dialog is hidden on every successful HTTP callback,
                        // including non-200 responses and unknown FLAG values.
                        hideProgress();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show3(PaySetupActivity.this, "获取网络数据失败...");
                        hideProgress();
                    }
                });
                break;
        }
    }

    private void loadCaptchaImage() {
        // The captcha is fetched as a bitmap and shown directly; no error callback is overridden,
        // so a failed load leaves the old image in place.
        OkGo.post(ApiUrls.baseUrl + "mobile/img.html").tag(this).execute(new BitmapCallback() {

            public void handleSuccess(Bitmap s, Call call, Response response) {
                picCodeImage.setImageBitmap(s);
            }

            @Override
            public void onSuccess(Bitmap s, Call call, Response response) {
                handleSuccess(s, call, response);
            }
        });
    }

    private void startCountDown() {
        smsCodeButton.setTextColor(getResources().getColor(R.color.blacktext));
        // The timer is built once and reused; calling start again restarts the full 60 seconds.
        if (countDownTimer == null) {
            countDownTimer = new ResendCountDown(60000, 1000);
        }
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        // Stops the countdown so its ticks do not update the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        MyApplication.getInstance().onActivityHidden(this);
    }

    // Shows the seconds left until the SMS code can be requested again
    private class ResendCountDown extends CountDownTimer {

        public ResendCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, found by integer division: 59,500 ms left shows as 59.
            smsCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
        }

        @Override
        public void onFinish() {
            // Puts the button back to its ready state, with its label, red color and clickability
            // restored, so a new SMS can be requested.
            smsCodeButton.setTextSize(10);
            smsCodeButton.setText("获取验证码");
            smsCodeButton.setTextColor(Color.parseColor("#D13D4B"));
            smsCodeButton.setClickable(true);
        }
    }
}
