/*
 * Lets the user reset their trading password. The phone number comes from saved preferences, and
 * the user proves it with a picture captcha and an SMS code. The send-code click starts a
 * 60-second countdown on the button and posts the captcha text and phone number. The commit click
 * checks the form, encrypts the new password and posts it with the SMS code. Replies from both
 * requests are parsed into Msg and handled by their FLAG value. The params, gson and msg fields
 * are shared by the two request paths.
 */
package com.pritatec.www.djjf.ui.user;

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
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 找回交易密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView commitButton;
    private EditText smsCodeInput;
    private EditText pwdInput;
    private EditText confirmPwdInput;
    private TextView sendCodeButton;
    private TextView phoneTipView;
    /**
     * Read once in initViews, with an empty string as the default. An empty value blocks the SMS
     * request in onClick.
     */
    private String phone;
    private String smsCode;
    private String newPwd;
    private String confirmPwd;
    private EditText picCodeInput;
    private ImageView picCodeImage;
    private Gson gson;
    private Msg msg;
    /**
     * Created lazily on the first send-code click and reused after that, so at most one timer
     * exists per activity.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Replaced with a new instance on each send or commit click. The callbacks clear whichever
     * instance the field holds when the reply arrives.
     */
    private HttpParams params;

    @Override
    protected void initViews() {
        View view = View.inflate(this, R.layout.activity_find_password, null);
        phoneTipView = (TextView) view.findViewById(R.id.tv_findpsw);
        picCodeInput = (EditText) view.findViewById(R.id.et_findpsw_picvalidat);
        picCodeImage = (ImageView) view.findViewById(R.id.iv_findpsw_picvalidat);
        smsCodeInput = (EditText) view.findViewById(R.id.et_findpsw_mssvalidat);
        sendCodeButton = (TextView) view.findViewById(R.id.tv_findpsw_mssvalidat);
        pwdInput = (EditText) view.findViewById(R.id.et_findpsw_psw1);
        confirmPwdInput = (EditText) view.findViewById(R.id.et_findpsw_psw2);
        commitButton = (TextView) view.findViewById(R.id.tv_findpsw_commit);
        phone = MyApplication.preferences.getString("phone", "");
        // Only a masked form of the number is shown, built by ValidateUtils.maskRange with bounds
        // 3 and 7.
        phoneTipView.setText("认证手机：" + ValidateUtils.maskRange(phone, 3, 7));
        titleView.setText("找回交易密码");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        // The inflated layout goes into BaseActivity's contentContainer, under its title bar,
        // whose title, back and home icons are set just above.
        contentContainer.addView(view);
    }

    /**
     * All three listeners point to this activity, so every click goes through the id switch in
     * onClick.
     */
    @Override
    protected void initData() {
        //点击重换验证码
        picCodeImage.setOnClickListener(this);
        //点击获取短信验证码
        sendCodeButton.setOnClickListener(this);
        //点击确认
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void reload() {
        // Fetching a new captcha image is the only work done on reload.
        loadCaptchaImage();
    }

    // 加载图片验证码
    private void loadCaptchaImage() {
        // The request is tagged with this activity, so onDestroy cancels it. Only success is
        // handled; on failure the old image stays.
        OkGo.post(ApiUrls.baseUrl + "mobile/img.html")
                .tag(this)
                .execute(new BitmapCallback() {

                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        picCodeImage.setImageBitmap(bitmap);
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // Each case checks its own inputs and stops with a toast at the first problem, before any
        // network call.
        switch (v.getId()) {
            case R.id.iv_findpsw_picvalidat://点击重换验证码
                loadCaptchaImage();
                break;
            case R.id.tv_findpsw_mssvalidat://点击获取短信验证码
                String picCode = picCodeInput.getText().toString().trim();
                // The server must receive both the typed captcha text and the stored phone number.
                if (TextUtils.isEmpty(picCode)
                        || TextUtils.isEmpty(phone)) {
                    ToastUtils.show3(this, "请确认数据填写完整");
                    break;
                }
                // Fresh params are made for this request. The countdown starts before the request
                // is sent, so the button stays disabled for 60 seconds even if the request fails.
                params = new HttpParams();
                //解除按钮点击
                startCountDown();
                params.put("phone", phone);
                params.put("encode", picCode);
                params.put("msgType", "FIND_PAY_PWD");
                // This request has no tag, so the cancelTag call in onDestroy does not reach it.
                OkGo.post(ApiUrls.sendCardSmsUrl)
                        .params(params)
                        .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        if (response.isSuccessful() && response.code() == 200) {
                            gson = new Gson();
                            msg = gson.fromJson(json, Msg.class);
                            // Only one flag branch can run. T clears the params, F shows the
                            // server message, N calls login(), and any other flag is ignored.
                            if ("T".equals(msg.getFLAG())) {
                                params.clear();
                            }else if("F".equals(msg.getFLAG())){
                                ToastUtils.show3(FindPasswordActivity.this,
                                        "错误信息：" + msg.getMSG());
                            }
                            if ("N".equals(msg.getFLAG())) {
                                login(); //重新登录;
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgress();
                        ToastUtils.show3(FindPasswordActivity.this, "获取网络数据失败...");
                        // Besides the toast, BaseActivity's networkLayout is made visible.
                        networkLayout.setVisibility(View.VISIBLE);
                    }

                });
                break;
            case R.id.tv_findpsw_commit: //提交信息
                newPwd = pwdInput.getText().toString().trim();
                confirmPwd = confirmPwdInput.getText().toString().trim();
                smsCode = smsCodeInput.getText().toString().trim();
                // Checks run in this order: SMS code, both passwords non-empty, length, character
                // mix, then the two entries matching.
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show3(this, "短信验证码不能为空");
                    break;
                }
                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
                    ToastUtils.show3(this, "密码不能为空");
                    break;
                }
                // Length must be between 6 and 16 inclusive after trimming. For example, "abc12"
                // (5) is rejected, while a 16-character entry passes.
                if (!(newPwd.length() <= 16 && newPwd.length() >= 6)) {
                    ToastUtils.show3(this, "密码长度6-16位");
                    break;
                }
                if (!PhoneUtils.isValidPassword(newPwd)) {
                    ToastUtils.show3(this, "数字字母字符至少包含两种!");
                    break;

                }
                if (!TextUtils.equals(newPwd, confirmPwd)) {
                    ToastUtils.show3(this, "密码不一致");
                    break;
                }

                params = new HttpParams();
                params.put("type", "payForget");
                // Only the new password is encrypted, with DesUtils. The SMS code and phone number
                // are sent as typed.
                params.put("newPwd", new DesUtils().encryptString(newPwd));//新的交易密码
                params.put("phonecode", smsCode);//短信验证码
                params.put("phone", phone);
                // The progress dialog is not cancelable; it stays until one of the callbacks hides
                // it.
                showProgress("找回密码中...", false);
                OkGo.post(ApiUrls.updatePayingPwdUrl)
                        .params(params)
                        .tag(this)
                        .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Hiding the progress first means the dialog closes whichever flag comes
                        // back.
                        hideProgress();
                        if (response.isSuccessful() && response.code() == 200) {
                            gson = new Gson();
                            msg = gson.fromJson(s, Msg.class);
                            // On T the server message is shown and the activity closes.
                            if ("T".equals(msg.getFLAG())) {
                                params.clear();// 清空params
                                ToastUtils.show3(FindPasswordActivity.this, msg.getMSG());
                                finish();
                            }else if("F".equals(msg.getFLAG())){
                                ToastUtils.show3(FindPasswordActivity.this,
                                        "错误信息：" + msg.getMSG());
                            }
                            if ("N".equals(msg.getFLAG())) {
                                login(); //重新登录;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideProgress();
                        // On failure the params are cleared and the user stays on the form to try
                        // again.
                        params.clear();// 清空params
                        ToastUtils.show3(FindPasswordActivity.this, "服务器无响应");
                    }


                });
                break;
            default:
                break;
        }
    }


    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // The send button is shrunk, turned black and made unclickable until onFinish reverses
        // each of these.
        sendCodeButton.setTextSize(11);
        sendCodeButton.setTextColor(Color.BLACK);
        sendCodeButton.setClickable(false);
        if (countDownTimer == null) {
            // The timer runs 60 seconds and ticks once a second.
            countDownTimer = new SmsCountDownTimer(60000, 1000);
        }
        // Calling start on a reused timer begins a new 60-second run.
        countDownTimer.start();
    }


    /**
     * An inner class, so its callbacks change the activity's sendCodeButton directly.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded down. For example, 59400 ms left shows "59秒".
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            sendCodeButton.setTextSize(10);
            sendCodeButton.setText("获取验证码");
            // Restores the clickable look: the default text, the original size and the red color.
            sendCodeButton.setTextColor(Color.parseColor("#D13D4B"));
            sendCodeButton.setClickable(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancel stops the ticks. Calling onFinish by hand then restores the button at once, so
        // sending is allowed again after the user returns.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, which are the captcha and commit
        // requests.
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);

    }
}
