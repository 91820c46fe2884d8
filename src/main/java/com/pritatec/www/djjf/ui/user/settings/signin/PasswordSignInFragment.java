/*
 * Handles sign-in with a mobile number and password. The submit button is enabled only while both
 * fields are non-empty. A tap validates the form, posts both values through UserManager, saves the
 * returned token and then loads the local user. Every result is passed to the hosting activity,
 * which is cast to SignInActivity for onLoginError or finishSignIn, so this fragment must live
 * inside that activity. A checkbox switches the password between masked and plain text, and two
 * links open the sign-up or password-retrieval screen and close the current activity.
 */
package com.pritatec.www.djjf.ui.user.settings.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.SignResult;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.ui.user.settings.SignOnActivity;
import com.pritatec.www.djjf.ui.user.settings.password.RetrievePwdActivity;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PasswordSignInFragment extends BaseTipFragment {

    @BindView(R.id.et_signin_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_signin_pwd)
    EditText mEtPwd;
    @BindView(R.id.cbx_signin_pwd)
    CheckBox mCbxPwd;
    @BindView(R.id.btn_signin_submit)
    Button mBtnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container, and the fragment manager attaches the view itself.
        View root = inflater.inflate(R.layout.fragment_user_signin_password, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnCheckedChanged(R.id.cbx_signin_pwd)
    public void onPwdToggle() {
        // Checked means the password is shown as plain text; unchecked restores the masking dots.
        if (mCbxPwd.isChecked()) {
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnTextChanged(value = {R.id.et_signin_mobile, R.id.et_signin_pwd}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onInputChanged() {
        // Runs on every text change in either field and checks only for emptiness; the format
        // checks wait for checkForm at submit time.
        mBtnSubmit.setEnabled(isFormFilled());
    }

    @OnClick(R.id.btn_signin_submit)
    public void onSubmit() {
        FlaggedText flaggedText = checkForm();
        // checkForm marks the result selected only when every check passes; otherwise the label
        // holds the message to show.
        if (!flaggedText.isSelected()) {
            ToastUtils.show3(getActivity(), flaggedText.getLabel());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mEtMobile.getText().toString());
        params.put("password", mEtPwd.getText().toString());

        // The callback paths below call showContent to restore the screen once the request or the
        // user load ends.
        showLoadFailed();
        UserManager.postSignUp(getActivity(), params, new ApiCallback<SignResult>(SignResult.class) {
            @Override
            public void onResult(ApiResult<SignResult> result, Call call, Response response) {
                // The response can arrive after the fragment is detached; getActivity is null
                // then, and the cast to SignInActivity below could not be made.
                if (getActivity() == null) {
                    return;
                }
                if (!result.isOk()) {
                    showContent();
                    ((SignInActivity) getActivity()).onLoginError(result.getCode(), result.getMsg());
                    return;
                }
                // The token is stored first, and sign-in is completed only after the local user
                // load reports data, so finishSignIn runs with a loaded user.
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
                        // A failed user load keeps the user on this screen with the error toast;
                        // nothing here removes the token saved above.
                        showContent();
                        AndroidUtils.showToast(error);
                    }
                });
            }
        });
    }

    @OnClick(R.id.tv_signin_signon)
    public void gotoSignOn() {
        startActivity(new Intent(getActivity(), SignOnActivity.class));
        // Finishing the host activity keeps Back from returning to sign-in after the new screen is
        // opened.
        getActivity().finish();
    }

    @OnClick(R.id.tv_signin_retrieve)
    public void gotoPwd() {
        startActivity(new Intent(getActivity(), RetrievePwdActivity.class));
        getActivity().finish();
    }

    private boolean isFormFilled() {
        return !TextUtils.isEmpty(mEtMobile.getText().toString())
                && !TextUtils.isEmpty(mEtPwd.getText().toString());
    }

    /**
     * Checks run in a fixed order: empty mobile, then empty password, then mobile format, and the
     * first failure sets the only label. For example, with both fields empty, only the
     * empty-mobile message is returned.
     */
    private FlaggedText checkForm() {
        FlaggedText flaggedText = new FlaggedText();
        String mobile = mEtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            flaggedText.setLabel("请输入手机号");
        } else if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
            flaggedText.setLabel("请输入密码");
        } else if (!ValidateUtils.isMobileNumber(mobile)) {
            flaggedText.setLabel("手机号输入有误");
        } else {
            flaggedText.setSelected(true);
        }
        return flaggedText;
    }
}
