/*
 * Handles sign-in with a mobile number and an SMS code. An image captcha appears only after the
 * server asks for one. The code button validates the mobile, requests an SMS and starts its
 * countdown; smsSent then allows submit, which posts the mobile, the SMS code and the captcha once
 * it is required. A failed response from either request may carry a captcha image URL; that turns
 * captchaRequired on, adding the captcha field to later checks and requests. Success follows the
 * same token-save, user-load and finishSignIn path as the password page, and a separate Sdk login
 * is also offered.
 */
package com.pritatec.www.djjf.ui.user.settings.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.SignResult;
import com.pritatec.www.djjf.bean.user.SmsCode;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.sdk.ResultCallback;
import com.pritatec.www.djjf.sdk.Sdk;
import com.pritatec.www.djjf.ui.user.settings.SignOnActivity;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.pritatec.www.djjf.view.CountDownButton;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SmsSignInFragment extends BaseTipFragment {

    @BindView(R.id.et_signin_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_signin_code)
    EditText mEtCode;
    @BindView(R.id.img_signin_code)
    ImageView mImgCode;
    @BindView(R.id.ll_signin_code)
    LinearLayout mCodeLayout;
    @BindView(R.id.btn_signin_code)
    CountDownButton mBtnCode;
    @BindView(R.id.et_signin_sms)
    EditText mEtSms;
    @BindView(R.id.btn_signin_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_signin_hna)
    TextView mTvHna;

    /**
     * Kept so tapping the image can reload the same captcha address.
     */
    private String captchaUrl;
    /**
     * Set only by showCaptcha and never cleared here, so once a captcha is demanded it stays in
     * the checks and requests for this fragment instance.
     */
    private boolean captchaRequired = false;
    /**
     * Becomes true after the first successful SMS request and is never cleared here;
     * validateSubmit refuses to submit until it is set.
     */
    private boolean smsSent = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_signin_sms, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.btn_signin_code)
    public void onSmsClick() {
        FlaggedText flaggedText = validateMobile();
        if (!flaggedText.isSelected()) {
            ToastUtils.show3(getActivity(), flaggedText.getLabel());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mEtMobile.getText().toString());
        // The captcha is sent only after the server has asked for one; before that the field's
        // content is ignored.
        if (captchaRequired) {
            params.put("captcha", mEtCode.getText().toString());
        }

        showLoadFailed();
        UserManager.fetchSmsCode(getActivity(), params, new ApiCallback<SmsCode>(SmsCode.class) {
            @Override
            public void onResult(ApiResult<SmsCode> result, Call call, Response response) {
                showContent();
                if (!result.isOk()) {
                    // A failed response that carries data is read as a captcha demand; showCaptcha
                    // ignores an empty URL, so data without a URL changes nothing.
                    if (result.getData() != null) {
                        showCaptcha(result.getData().getCaptchaImageUrl());
                    }
                    AndroidUtils.showToast(result.getMsg());
                    return;
                }
                // Set before the countdown starts, which unlocks submit in validateSubmit.
                smsSent = true;
                AndroidUtils.showToast(ApiConfig.verifyCodeMessage(result.getMsg()));
                // While the countdown runs, onMobileChanged leaves the code button's enabled state
                // alone, so typing cannot re-enable it early.
                mBtnCode.startCountDown();
            }
        });
    }

    @OnClick(R.id.btn_signin_submit)
    public void onSubmit() {
        FlaggedText flaggedText = validateSubmit();
        if (!flaggedText.isSelected()) {
            ToastUtils.show3(getActivity(), flaggedText.getLabel());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mEtMobile.getText().toString());
        params.put("verifyCode", mEtSms.getText().toString());
        if (captchaRequired) {
            params.put("captcha", mEtCode.getText().toString());
        }

        showLoadFailed();
        UserManager.postSignIn(getActivity(), params, new ApiCallback<SignResult>(SignResult.class) {
            @Override
            public void onResult(ApiResult<SignResult> result, Call call, Response response) {
                if (getActivity() == null) {
                    return;
                }
                if (!result.isOk()) {
                    showContent();
                    // A failed sign-in can also demand a captcha; the image is loaded before the
                    // error is passed to the activity's dialog or toast.
                    if (result.getData() != null) {
                        showCaptcha(result.getData().getCaptchaImageUrl());
                    }
                    ((SignInActivity) getActivity()).onLoginError(result.getCode(), result.getMsg());
                    return;
                }
                UserManager.saveLoginToken(result.getData().getToken());
                UserManager.loadUserLocal(new DataCallback<UserLocal>() {
                    @Override
                    public void onData(UserLocal data) {
                        if (getActivity() == null) {
                            return;
                        }
                        showContent();
                        ((SignInActivity) getActivity()).finishSignIn();
                        AndroidUtils.showToast("登录成功");
                    }

                    @Override
                    public void onError(String error) {
                        showContent();
                        AndroidUtils.showToast(error);
                    }
                });
            }
        });
    }

    /**
     * A null or empty URL leaves everything unchanged. Otherwise it turns the captcha requirement
     * on, shows its row and loads the image.
     */
    private void showCaptcha(String url) {
        if (!TextUtils.isEmpty(url)) {
            captchaRequired = true;
            mCodeLayout.setVisibility(View.VISIBLE);
            captchaUrl = url;
            // Memory and disk caching are both off, so the image is fetched anew even when the URL
            // has not changed.
            Glide.with(getActivity())
                    .load(captchaUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mImgCode);
        }
    }

    @OnTextChanged(value = R.id.et_signin_mobile, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onMobileChanged() {
        // While counting down, the countdown button keeps control of its own enabled state.
        if (!mBtnCode.isCounting())
            mBtnCode.setEnabled(isMobileFilled());

        // The submit state is refreshed here as well, because the mobile field is not in
        // onFormChanged's id list.
        mBtnSubmit.setEnabled(isFormFilled());
    }

    /**
     * Covers the SMS and captcha fields; the captcha field only matters to isFormFilled once
     * captchaRequired is true.
     */
    @OnTextChanged(value = {R.id.et_signin_sms, R.id.et_signin_code}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onFormChanged() {
        mBtnSubmit.setEnabled(isFormFilled());
    }

    @OnClick(R.id.img_signin_code)
    public void changeImgCode() {
        // Reloads the same captchaUrl with caching off, so each tap fetches a fresh image from the
        // server.
        Glide.with(getActivity())
                .load(captchaUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImgCode);
    }

    @OnClick(R.id.tv_signin_signon)
    public void gotoSignOn() {
        startActivity(new Intent(getActivity(), SignOnActivity.class));
        getActivity().finish();
    }

    @OnClick(R.id.tv_signin_hna)
    public void onHnaLogin() {
        Sdk.login(getActivity(), new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                // A result code of 0 is treated as success; any other code shows the failure toast
                // and stays on this screen.
                if (code != 0) {
                    AndroidUtils.showToast("登录失败!");
                } else {
                    ((SignInActivity) getActivity()).finishSignIn();
                    AndroidUtils.showToast("登录成功");
                }
            }
        }, false);
    }

    private boolean isMobileFilled() {
        return !TextUtils.isEmpty(mEtMobile.getText().toString());
    }

    /**
     * The captcha counts only when required. For example, with captchaRequired false, mobile
     * filled and SMS filled, submit is enabled even though the captcha field is empty.
     */
    private boolean isFormFilled() {
        return isMobileFilled()
                && (!captchaRequired || !TextUtils.isEmpty(mEtCode.getText().toString()))
                && !TextUtils.isEmpty(mEtSms.getText().toString());
    }

    /**
     * Checks run in order: empty mobile, mobile format, then an empty captcha only when one is
     * required; the first failure sets the only label.
     */
    private FlaggedText validateMobile() {
        FlaggedText flaggedText = new FlaggedText();
        String mobile = mEtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            flaggedText.setLabel("请输入手机号");
        } else if (!ValidateUtils.isMobileNumber(mobile)) {
            flaggedText.setLabel("手机号输入有误");
        } else if (captchaRequired && TextUtils.isEmpty(mEtCode.getText().toString())) {
            flaggedText.setSelected(false);
            flaggedText.setLabel("请输入图片验证码");
        } else {
            flaggedText.setSelected(true);
        }
        return flaggedText;
    }

    /**
     * Builds on validateMobile, so any mobile or captcha error comes first. Next it needs smsSent,
     * then a non-empty SMS field. For example, a valid mobile with the SMS field filled but no
     * code ever requested gets the not-sent message.
     */
    private FlaggedText validateSubmit() {
        FlaggedText flaggedText = validateMobile();
        if (flaggedText.isSelected()) {
            if (!smsSent) {
                flaggedText.setSelected(false);
                flaggedText.setLabel("未发送验证码");
            } else if (TextUtils.isEmpty(mEtSms.getText().toString())) {
                flaggedText.setSelected(false);
                flaggedText.setLabel("请输入短信验证码");
            } else {
                flaggedText.setSelected(true);
            }
        }
        return flaggedText;
    }
}
