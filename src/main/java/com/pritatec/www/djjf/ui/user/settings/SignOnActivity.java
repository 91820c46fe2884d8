/*
 * Runs a registration screen: the user enters a mobile number, requests an SMS code, optionally
 * solves an image captcha, and submits the mobile, SMS code, password and captcha to the server.
 * Text watchers keep the SMS and submit buttons enabled only while the needed fields are
 * non-empty. checkSmsForm and validateForm give the exact error message when a button is pressed.
 * A failed SMS or registration response that carries a captcha URL switches the screen into
 * captcha mode through showCaptcha; after that the captcha field is required and is sent with each
 * later request. A successful registration saves the token, loads the local user, calls
 * SignInActivity.checkGestureLock and closes the screen.
 */
package com.pritatec.www.djjf.ui.user.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.SignResult;
import com.pritatec.www.djjf.bean.user.SmsCode;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.ui.user.settings.signin.SignInActivity;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.pritatec.www.djjf.view.CountDownButton;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SignOnActivity extends BaseV2Activity {

    @BindView(R.id.img_signon_code)
    ImageView mImgCode;// 图形验证码
    private String captchaUrl;// 图形验证码的链接
    /**
     * Set to true only in showCaptcha, when a response carries a non-empty captcha URL. Nothing in
     * this class sets it back, so once the captcha is required it stays required, in the client
     * checks and in the request parameters, for the rest of this activity's life.
     */
    private boolean captchaRequired = false;// 是否需要图形验证码，初始为否

    @BindView(R.id.ll_signon_code)
    LinearLayout mLayoutCode;// 视图验证码的父布局，控制隐藏或显示
    @BindView(R.id.et_signon_mobile)
    EditText mEtMobile;// 注册页 -- 手机号
    @BindView(R.id.et_signon_code)
    EditText mEtCode;// 图形验证码
    @BindView(R.id.et_signon_sms)
    EditText mEtSms;// 短信验证码
    @BindView(R.id.et_signon_pwd)
    EditText mEtPwd;// 注册页 -- 密码
    @BindView(R.id.cbx_signon_pwd)
    CheckBox mCbxPwd;// 密码明文、密文
    @BindView(R.id.btn_signon_sms)
    CountDownButton mBtnSms;// 发送短信(包含倒计时)
    @BindView(R.id.btn_signon_submit)
    Button mBtnSubmit;// 注册页 -- 提交按钮

    /**
     * Set only after a successful SMS request. validateForm refuses submission until then, even if
     * the user has typed an SMS code.
     */
    private boolean smsSent = false; //是否发送过短信，默认为否

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signon);
        // Binding must run before setPwdHint, which uses the mEtPwd field that the binding fills.
        ButterKnife.bind(this);
        // 设置密码提示语
        setPwdHint(getResources().getString(R.string.info_pwd_hint));
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("注册");
    }
    @Override
    protected boolean isTitleWhite() {
        return true;
    }

    // 发送短信
    @OnClick(R.id.btn_signon_sms)
    public void onSendSms() {

        // 检验参数
        FlaggedText check = checkSmsForm();
        // A failed check shows its label and sends nothing.
        if (!check.isSelected()) {
            // 未通过检校
            ToastUtils.show3(this, check.getLabel());
            return;
        }

        // 发送短信
        Map<String, String> params = new HashMap<>();
        // The mobile is sent exactly as typed; its format was already checked by
        // ValidateUtils.isMobileNumber in checkSmsForm.
        params.put("mobile", mEtMobile.getText().toString());
        // 需要图形验证码
        if (captchaRequired) {
            params.put("captcha", mEtCode
                    .getText().toString());
        }
        showLoading();
        UserManager.fetchSmsCode(this, params,
                new ApiCallback<SmsCode>(SmsCode.class) {
                    @Override
                    public void onResult(ApiResult<SmsCode> result, Call call,
                                         Response response) {
                        // 停止加载
                        showLoadingTip();

                        // Only a success sets smsSent and starts the countdown. For example, a
                        // failure whose data holds an image URL reveals the captcha row. The next
                        // press of this button then needs the captcha typed and also sends it
                        // under "captcha".
                        if (result.isOk()) {
                            // 加载成功
                            smsSent = true;
                            AndroidUtils.showToast(ApiConfig.verifyCodeMessage(result.getMsg()));
                            mBtnSms.startCountDown();
                        } else {
                            // 加载失败
                            if (result.getData() != null) {
                                showCaptcha(result
                                        .getData()
                                        .getCaptchaImageUrl());
                            }
                            AndroidUtils.showToast(result.getMsg());
                        }
                    }
                });
    }

    // 提交注册
    @OnClick(R.id.btn_signon_submit)
    public void onSubmit() {
        // 检验
        FlaggedText check = validateForm();
        // Same pattern as onSendSms: a failed validation only shows its message and sends nothing.
        if (!check.isSelected()) {
            ToastUtils.show3(this, check.getLabel());
            return;
        }
        // 提交信息
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mEtMobile.getText().toString());
        // The SMS code goes under the key "verifyCode". The captcha is added only in captcha mode,
        // as in onSendSms.
        params.put("verifyCode",
                mEtSms.getText().toString());
        if (captchaRequired) {
            params.put("captcha",
                    mEtCode.getText().toString());
        }
        params.put("password", mEtPwd.getText()
                .toString());
        showLoading();
        UserManager.postSignOut(this, params, new ApiCallback<SignResult>(
                SignResult.class) {
            // On success, a missing data object saves an empty token rather than failing. The
            // loading indicator stays up until loadUserLocal answers, so both of its callbacks
            // hide it. If loading the user fails, the token is already saved but the screen stays
            // open and shows the error message.
            @Override
            public void onResult(ApiResult<SignResult> result, Call call,
                                 Response response) {
                // 判断状态
                if (result.isOk()) {
                    // 注册成功，保存token
                    UserManager
                            .saveLoginToken(result.getData() == null ? "" : result
                                    .getData().getToken());
                    // 注册成功，加载用户信息
                    UserManager.loadUserLocal(new DataCallback<UserLocal>() {

                        @Override
                        public void onError(String message) {
                            showLoadingTip();
                            AndroidUtils.showToast(message);
                        }

                        @Override
                        public void onData(UserLocal data) {
                            showLoadingTip();

                            // checkGestureLock receives this activity as context and a null
                            // intent; finish then closes the registration screen.
                            AndroidUtils.showToast("注册成功");
                            // 保存完成
                            SignInActivity.checkGestureLock(
                                    (Context) SignOnActivity.this, (Intent) null);
                            // 关闭当前注册页
                            finish();
                        }
                    });
                } else {
                    // 注册失败
                    showLoadingTip();
                    // 需要图形验证码
                    if (result.getData() != null) {
                        // As in onSendSms, a failure whose data holds a captcha URL turns on
                        // captcha mode, so the user can fill the captcha before resubmitting.
                        showCaptcha(result
                                .getData()
                                .getCaptchaImageUrl());
                    }
                    ToastUtils.show3(SignOnActivity.this, result.getMsg());
                }
            }
        });
    }

    /**
     * 不显示密码与显示密码
     */
    @OnCheckedChanged(R.id.cbx_signon_pwd)
    public void onPwdToggle() {
        // 若选中，显示密码明文；否则隐藏密码
        if (mCbxPwd.isChecked()) {
            // HideReturnsTransformationMethod shows the password as plain text, while
            // PasswordTransformationMethod masks each character. The checkbox's current state
            // alone picks the mode.
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
    }

    // 打开协议
    @OnClick(R.id.tv_contract)
    public void onContractClick() {
        openWebPage(ApiConfig.WebUrls.registerAgreementUrl, "示例应用用户协议");
    }

    /**
     * 手机号状态变化
     */
    @OnTextChanged(R.id.et_signon_mobile)
    public void onMobileChanged() {
        // 倒计时内不改变按钮状态
        if (!mBtnSms.isCounting()) {
            // Only emptiness is checked here. The number format is checked in checkSmsForm when
            // the button is pressed.
            mBtnSms.setEnabled(hasMobile());
        }
        // 提交按钮状态更新
        mBtnSubmit.setEnabled(isFormFilled());
    }

    /**
     * 其他控件改变时
     */
    @OnTextChanged({R.id.et_signon_code, R.id.et_signon_sms, R.id.et_signon_pwd})
    public void onFormChanged() {
        // 提交按钮状态
        mBtnSubmit.setEnabled(isFormFilled());
    }

    /**
     * 显示验证码
     */
    private void showCaptcha(String captchaUrl) {
        // An empty or null URL leaves the screen unchanged, so a failure response without a
        // captcha does not turn on captcha mode.
        if (!TextUtils.isEmpty(captchaUrl)) {
            captchaRequired = true;
            mLayoutCode.setVisibility(View.VISIBLE);
            this.captchaUrl = captchaUrl;
            // Memory and disk caching are both disabled so that each load requests the image from
            // the URL again instead of reusing the previous picture.
            Glide.with(this).load(this.captchaUrl).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgCode);
        }
    }

    /**
     * 点击刷新图形验证码
     */
    @OnClick(R.id.img_signon_code)
    public void changeImgCode() {
        // Reloads from the same stored URL. Because both caches are skipped, each tap fetches the
        // image anew rather than showing the cached one.
        Glide.with(this).load(captchaUrl).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(mImgCode);
    }

    /**
     * 是否已经有手机了
     *
     * @return boolean
     */
    private boolean hasMobile() {
        // 注册手机号内容不为空
        return !TextUtils.isEmpty(mEtMobile.getText().toString());
    }

    /**
     * 是否可提交
     */
    private boolean isFormFilled() {
        // 保证手机号、验证码、密码都符合要求
        return hasMobile()
                && !(captchaRequired && TextUtils.isEmpty(mEtCode.getText()
                .toString()))
                && !TextUtils.isEmpty(mEtSms.getText().toString())
                && !TextUtils.isEmpty(mEtPwd.getText().toString());
    }

    /**
     * 发送短信前的校验
     */
    private FlaggedText checkSmsForm() {
        FlaggedText result = new FlaggedText();

        String mobile = mEtMobile.getText().toString();

        // The checks run in order, and the first failing one sets the label: empty mobile, then
        // mobile format, then a missing captcha in captcha mode. For example, a valid mobile with
        // captchaRequired true and an empty captcha field yields "请输入图片验证码".
        if (TextUtils.isEmpty(mobile)) {
            // 手机号为空
            result.setLabel("请输入手机号");
        } else if (!ValidateUtils.isMobileNumber(mobile)) {
            // 无效手机号
            result.setLabel("手机号输入有误");
        } else if (captchaRequired
                && TextUtils.isEmpty(mEtCode.getText().toString())) {
            // 需要图形验证码，但未输入
            result.setSelected(false);
            result.setLabel("请输入图片验证码");
        } else {
            // 通过检验
            result.setSelected(true);
        }

        return result;
    }

    /**
     * 提交的时候进行的校验
     *
     */
    private FlaggedText validateForm() {
        // A failure from checkSmsForm is returned unchanged. After that come, in order: SMS sent,
        // SMS code present, password present, then the password rules.
        FlaggedText result = checkSmsForm();
        if (result.isSelected()) {
            // 之前的校验通过
            if (!smsSent) {
                // 未发送短信
                result.setSelected(false);
                // Example: a user who typed a valid mobile, an SMS code and a password, but whose
                // SMS request never succeeded, is stopped here.
                result.setLabel("未发送验证码");
            } else if (TextUtils.isEmpty(mEtSms.getText().toString())) {
                // 未输入短信验证码
                result.setSelected(false);
                result.setLabel("请输入短信验证码");
            } else {
                // 验证码输入后，检验密码
                String password = mEtPwd.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    // 若未输入密码
                    result.setSelected(false);
                    result.setLabel("请输入密码");
                } else {
                    // The password rules are whatever ValidateUtils.validatePassword enforces. The
                    // error text comes from the info_pwd_remind string resource.
                    if (!ValidateUtils.validatePassword(password)) {
                        // 密码不符合要求
                        result.setSelected(false);
                        result.setLabel(getResources().getString(R.string.info_pwd_remind));
                    } else {
                        // 通过校验
                        result.setSelected(true);
                    }
                }
            }
        }
        return result;
    }

    // 给密码添加提示信息
    private void setPwdHint(String string) {
        // 设置提示语
        SpannableString spannableString = new SpannableString(string);
        // 调整字体大小
        AbsoluteSizeSpan spAbs = new AbsoluteSizeSpan(12, true);
        // 设置提示文字的大小为新设置的大小
        spannableString.setSpan(spAbs, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span covers the whole hint, so only the hint is drawn at 12, with the true flag
        // making that size density-independent. Text the user types keeps the field's own size.
        mEtPwd.setHint(spannableString);
    }

}
