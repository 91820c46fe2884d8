/*
 * Second step of password retrieval: it takes the mobile number, captcha and SMS code passed
 * through newInstance, lets the user type the new password twice, and submits the reset. The
 * submit button is enabled only while both fields hold text. On submit, checkPasswords validates
 * the input locally, and the request then goes through UserManager.postSignCheck. A failed result
 * carrying data sends the user back to the host's previous step with a captcha now required. A
 * successful result opens the sign-in screen and finishes the host.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.SignResult;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改密码二
 */

public class RetrievePwdFragment2 extends BaseTipFragment {

    @BindView(R.id.btn_pwd_submit2)
    Button mBtnSubmit;
    @BindView(R.id.et_pwd_pwd1)
    EditText mEtPwd1;
    @BindView(R.id.et_pwd_pwd2)
    EditText mEtPwd2;

    /**
     * Filled from the argument bundle in onCreateView; all three stay null when the fragment was
     * created without arguments, and are then sent as null values in the request map.
     */
    private String mobile;

    private String captchaCode;
    private String smsCode;

    /**
     * 创建实例 传递参数
     *
     * @param mobile  手机号
     * @param captcha 验证码
     * @param sms     短信验证码
     */
    public static RetrievePwdFragment2 newInstance(String mobile, String captcha, String sms) {
        RetrievePwdFragment2 fragment = new RetrievePwdFragment2();
        // The keys "mobile", "code" and "sms" must match the keys read back in onCreateView, or
        // the values come back as null.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("code", captcha);
        bundle.putString("sms", sms);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_retrievepwd2, null);
        ButterKnife.bind(this, view);

        // Arguments are read here rather than in onCreate, so the fields are set only once the
        // view exists, before any click can reach onSubmit.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mobile = bundle.getString("mobile");
            captchaCode = bundle.getString("code");
            smsCode = bundle.getString("sms");
        }
        return view;
    }

    @OnTextChanged({R.id.et_pwd_pwd1, R.id.et_pwd_pwd2})
    public void onPwdChanged() {
        // Called by the binding's text watchers on each edit of either field; it checks only that
        // both are non-empty, while matching and format are left to checkPasswords at submit time.
        mBtnSubmit.setEnabled(isFormFilled());
    }

    private boolean isFormFilled() {
        String pwd1 = mEtPwd1.getText().toString();
        String pwd2 = mEtPwd2.getText().toString();
        return !TextUtils.isEmpty(pwd1) && !TextUtils.isEmpty(pwd2);
    }

    @OnClick(R.id.btn_pwd_submit2)
    public void onSubmit() {
        // Only a fully passing check marks the result as selected; otherwise its label holds the
        // message to show, and nothing is sent.
        FlaggedText flaggedText = checkPasswords();
        if (!flaggedText.isSelected()) {
            ToastUtils.show3(getActivity(), flaggedText.getLabel());
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("newPassword", mEtPwd1.getText().toString());
        map.put("confirmPassword", mEtPwd2.getText().toString());
        map.put("verifyCode", smsCode);
        // The captcha is sent only when the host's isCaptchaRequired() returns true. These casts
        // require the fragment to be hosted by RetrievePwdActivity.
        if (((RetrievePwdActivity) getActivity()).isCaptchaRequired()) {
            map.put("captcha", captchaCode);
        }
        showLoadFailed();//loading
        UserManager.postSignCheck(getActivity(), map, new ApiCallback<SignResult>(SignResult.class) {
            @Override
            public void onResult(ApiResult<SignResult> result, Call call, Response response) {
                // The response can arrive after the fragment has left its activity; getActivity()
                // is then null, so it returns before touching any view or casting the host.
                if (getActivity() == null) {
                    return;
                }
                showContent();
                if (!result.isOk()) {
                    ToastUtils.show3(getActivity(), result.getMsg());
                    // A failure with data means the server now wants a captcha: the host is
                    // flagged and given the image URL, then stepBack is called, so the next
                    // attempt goes through the host's earlier step with captcha included.
                    if (result.getData() != null) {//显示图形验证码
                        ((RetrievePwdActivity) getActivity()).setCaptchaRequired(true);
                        ((RetrievePwdActivity) getActivity()).setCaptchaImageUrl(result.getData().getCaptchaImageUrl());
                        ((RetrievePwdActivity) getActivity()).stepBack();
                    }
                } else {//忘记密码成功跳到登录界面
                    AndroidUtils.showToast(result.getMsg());
                    // The sign-in screen is started before the host finishes, so the user lands on
                    // it instead of the screen below.
                    startActivity(IntentFactory.createSignInTypeIntent(getActivity(), 1));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: first field empty, first field
     * rejected by ValidateUtils.validatePassword, second field empty, then mismatch. For example,
     * an empty first field yields "请输入密码" even when the second is filled.
     */
    private FlaggedText checkPasswords() {
        FlaggedText flaggedText = new FlaggedText();
        String psw1 = mEtPwd1.getText().toString();
        if (TextUtils.isEmpty(psw1)) {
            flaggedText.setLabel("请输入密码");
            return flaggedText;
        }
        if (!ValidateUtils.validatePassword(psw1)) {
            flaggedText.setLabel(getResources().getString(R.string.info_pwd_remind));
            return flaggedText;
        }
        String pwd2 = mEtPwd2.getText().toString();
        if (TextUtils.isEmpty(pwd2)) {
            flaggedText.setLabel("请再次输入密码");
            return flaggedText;
        }
        if (!psw1.equals(pwd2)) {
            flaggedText.setLabel("两次密码输入不一致");
            return flaggedText;
        }
        // Only reached when all four checks pass.
        flaggedText.setSelected(true);
        return flaggedText;
    }
}
