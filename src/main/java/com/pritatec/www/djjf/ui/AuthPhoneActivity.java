/*
 * Shows a phone-verification form whose get-code button runs a 60-second countdown: the button is
 * disabled, its text shrinks to size 11 and shows the seconds left, then it returns to size 10,
 * white text and clickable when time runs out or the screen pauses.
 */
package com.pritatec.www.djjf.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.lzy.okgo.OkGo;

public class AuthPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText authCodeInput;
    private TextView getAuthCodeButton;
    private TextView confirmButton;

    private AuthCodeTimer countdownTimer;

    @Override
    protected void initViews() {
        View authPhoneView = View.inflate(this, R.layout.activity_authphone, null);
        findViews(authPhoneView);
        contentContainer.addView(authPhoneView);
        titleView.setText("手机认证");
        backIcon.setVisibility(View.VISIBLE);
        myIcon.setVisibility(View.GONE);
        initListener();
    }

    private void findViews(View authPhoneView) {
        phoneInput = authPhoneView.findViewById(R.id.et_phone);
        authCodeInput = authPhoneView.findViewById(R.id.et_auth_phone);
        getAuthCodeButton = authPhoneView.findViewById(R.id.tv_auth_phone);
        confirmButton = authPhoneView.findViewById(R.id.tv_confirm);
    }

    private void startCountdown() {
        // Size 11 during the countdown; onFinish sets it back to 10.
        getAuthCodeButton.setTextSize(11);
        getAuthCodeButton.setTextColor(Color.BLACK);
        getAuthCodeButton.setClickable(false);
        // Created on first use and restarted on later taps.
        if (countdownTimer == null) {
            countdownTimer = new AuthCodeTimer(60000, 1000);
        }
        countdownTimer.start();
    }

    private void initListener() {
        getAuthCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Nothing is loaded from the server, so there is nothing to reload.
     */
    @Override
    protected void reload() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel alone would leave the button disabled, since CountDownTimer.cancel does not call
        // onFinish.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.onFinish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_auth_phone:// 获取验证码
                startCountdown();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);
    }

    //倒计时内部类
    private class AuthCodeTimer extends CountDownTimer {

        public AuthCodeTimer(long millisUntilFinished, long countDownInterval) {
            super(millisUntilFinished, countDownInterval);
        }

        //计时过程重复本函数
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left by integer division, e.g. 8700 ms shows 8.
            getAuthCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            getAuthCodeButton.setTextSize(10);
            getAuthCodeButton.setText("获取验证码");
            getAuthCodeButton.setTextColor(Color.parseColor("#FFFFFF"));
            getAuthCodeButton.setClickable(true);
        }
    }
}
