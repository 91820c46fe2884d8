/*
 * Changes the user's email with two requests: one sends a verification code to the typed address,
 * and the other submits that address together with the code. Each click reads and trims the
 * inputs, checks them locally, shows a progress dialog and posts through OkGo with this activity
 * as the tag, so onDestroy can cancel both. A successful send starts a 60-second countdown during
 * which the send button cannot be clicked, and a successful submit closes the screen.
 */
package com.pritatec.www.djjf.ui.user;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.EmailAuth;
import com.pritatec.www.djjf.bean.Msg;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.utils.PhoneUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @className: EmailActivity
 * @classDescription: 邮箱验证界面
 */
public class EmailActivity extends BaseActivity implements View.OnClickListener {
    private TextView sendCodeButton;
    private TextView commitButton;
    private CodeCountDownTimer countDownTimer;
    private EditText email_tv;
    private EditText email_auth_tv;
    private String email;
    private String authCode;
    /**
     * Rebuilt for every request, so the send call carries only newEmail and the submit call
     * carries newEmail and codeEmail.
     */
    private HttpParams httpParams;

    /**
     * Drives the send button while a code is pending: each tick shows the seconds left, and
     * finishing restores the label, the text colour and clickability.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, e.g. 59400 ms left shows 59 seconds.
            sendCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
            sendCodeButton.setClickable(true);
        }
    }

    @Override
    protected void initViews() {
        titleView.setText("邮箱验证");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);

        View emailView = View.inflate(this, R.layout.activity_email, null);
        sendCodeButton = (TextView) emailView.findViewById(R.id.tv_email_auth);
        commitButton = (TextView) emailView.findViewById(R.id.tv_email_commit);
        email_tv = (EditText) emailView.findViewById(R.id.et_email);
        email_auth_tv = (EditText) emailView.findViewById(R.id.et_email_auth);
        contentContainer.addView(emailView);
    }

    @Override
    protected void initData() {
        sendCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void reload() {

    }

    /**
     * The timer is created on the first successful send and reused after that; each start begins a
     * fresh 60000 ms count that ticks every 1000 ms.
     */
    private void startCountDown() {
        sendCodeButton.setClickable(false);
        if (countDownTimer == null) {
            countDownTimer = new CodeCountDownTimer(60000, 1000);
        }
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_email_auth:
                // The address is read again on every click, so editing the field after a code was
                // sent changes what is submitted.
                email = email_tv.getText().toString().trim();
                if (TextUtils.isEmpty(this.email)) {
                    ToastUtils.show3(this, "请先输入邮箱");
                } else if (!PhoneUtils.isValidEmail(this.email)) {
                    ToastUtils.show3(this, "邮箱格式不正确");
                } else {
                    showProgress("获取验证码...",false);
                    httpParams = new HttpParams();
                    httpParams.put("newEmail", this.email);
                    // The activity tag is what OkGo.cancelTag matches in onDestroy.
                    PostRequest request = OkGo.post(ApiUrls.sendVerifyEmailUrl)
                            .params(httpParams)
                            .tag(this);
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            handleResponse((String)o, call, response);
                        }

                        // The dialog is hidden before the flag is read, so it closes whatever flag
                        // comes back.
                        public void handleResponse(String s, Call call, Response response){
                            hideProgress();
                            EmailAuth emailAuth = new Gson().fromJson(s, EmailAuth.class);
                            String flag = emailAuth.getFLAG();
                            // Flags are compared as exact strings: "T" starts the countdown, "N"
                            // calls login, "F" shows the server message, and any other value only
                            // closes the dialog.
                            if("T".equals(flag)){
                                startCountDown();
                                ToastUtils.show3(EmailActivity.this, "发送成功，请注意查收邮件");
                            }
                            if("N".equals(flag)){
                                EmailActivity.this.login();
                            }
                            if("F".equals(flag)){
                                ToastUtils.show3(EmailActivity.this, emailAuth.getMSG());
                            }
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            hideProgress();
                        }
                    });
                }
                break;
            case R.id.tv_email_commit:
                email = email_tv.getText().toString().trim();
                authCode = email_auth_tv.getText().toString().trim();
                Log.d("email", this.email);
                // The empty checks run before the format check, so an empty field gets the
                // enter-email prompt instead of the format error.
                if (TextUtils.isEmpty(this.email)) {
                    ToastUtils.show3(this, "请先输入邮箱");
                } else if (TextUtils.isEmpty(this.authCode)) {
                    ToastUtils.show3(this, "请输入验证码");
                } else if (!PhoneUtils.isValidEmail(this.email)) {
                    ToastUtils.show3(this, "邮箱格式不正确");
                } else {

                    showProgress("正在认证..",false);
                    httpParams = new HttpParams();
                    httpParams.put("newEmail", this.email);
                    httpParams.put("codeEmail", this.authCode);
                    PostRequest request = OkGo.post(ApiUrls.emailUpdateUrl)
                            .params(httpParams)
                            .tag(this);
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            handleResponse((String)o, call, response);
                        }

                        public void handleResponse(String s, Call call, Response response){
                            // The reply is parsed before the dialog is hidden; "T" finishes the
                            // activity, and any other flag shows the server message so the user
                            // can try again.
                            Msg result = new Gson().fromJson(s, Msg.class);
                            hideProgress();
                            if ("T".equals(result.getFLAG())) {
                                finish();
                            } else {
                                AndroidUtils.showToast(result.getMSG());
                            }
                        }
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            hideProgress();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        // The timer exists only after a successful send, hence the null check; cancelling stops
        // ticks from updating the button once the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        MyApplication.getInstance().onActivityHidden(this);
    }
}
