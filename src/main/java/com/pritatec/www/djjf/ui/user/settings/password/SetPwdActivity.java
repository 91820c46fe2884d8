/*
 * Lets a signed-in user set a login password from a single field, with a checkbox that shows or
 * hides the text. The submit button is enabled while the field has text. Submit validates locally
 * and posts the password together with the current token through UserManager.postSignBind. On
 * success it shows a toast and finishes; otherwise it shows the server's message. Whenever the
 * activity is destroyed, onDestroy hands the launch intent to UiUtils.resumeLoginTarget.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.SignResult;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.pritatec.www.djjf.utils.UiUtils;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SetPwdActivity extends BaseV2Activity {

    @BindView(R.id.et_pwd_pwd)
    EditText mEtPwd;
    @BindView(R.id.cbx_pwd_pwd)
    CheckBox mCbxPwd;
    @BindView(R.id.btn_pwd_submit)
    Button mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setpwd);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("设置登录密码");
    }

    @OnTextChanged(R.id.et_pwd_pwd)
    public void onFormChanged() {
        String pwd = mEtPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setEnabled(true);
        }
    }

    @OnCheckedChanged(R.id.cbx_pwd_pwd)
    public void onPwdToggle() {
        // Checked swaps the masking for HideReturnsTransformationMethod, which shows the
        // characters; unchecked puts PasswordTransformationMethod back, so the text shows as dots.
        if (mCbxPwd.isChecked()) {
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.btn_pwd_submit)
    public void onSubmit() {
        String psw = mEtPwd.getText().toString();
        // Rechecked here as well as in onFormChanged, so the submit path holds its own
        // preconditions whatever the button state.
        if (TextUtils.isEmpty(psw)) {
            AndroidUtils.showToast("请输入密码");
            return;
        }
        if (!ValidateUtils.validatePassword(psw)) {
            AndroidUtils.showToast(R.string.info_pwd_remind);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("password", psw);
        // The new password is paired with the current session token from UserManager.getToken().
        map.put("token", UserManager.getToken());
        showLoading();
        UserManager.postSignBind(SetPwdActivity.this, map, new ApiCallback<SignResult>(SignResult.class) {
            @Override
            public void onResult(ApiResult<SignResult> result, Call call, Response response) {
                showLoadingTip();
                if (result.isOk()) {
                    ToastUtils.show3(SetPwdActivity.this, "密码设置成功");
                    // Finishing leads to onDestroy, which resumes the login target.
                    finish();
                } else {
                    ToastUtils.show3(SetPwdActivity.this, result.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whether after a successful save or when the user leaves, and
        // passes the intent that started this activity.
        super.onDestroy();
        //回到目标界面
        UiUtils.resumeLoginTarget(this, getIntent());
    }
}
