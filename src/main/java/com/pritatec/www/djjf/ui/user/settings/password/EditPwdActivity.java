/*
 * Lets a signed-in user change their login password by entering the current password, a new one
 * and a confirmation. Each edit to any of the three fields re-checks only that none is empty and
 * enables or disables the submit button to match. On submit, local validation runs first, then the
 * three values plus the stored token go to UserManager.postSignReset. Only if that succeeds does a
 * second token-bearing request run through fetchStringResult, and only its success logs the
 * account out, opens sign-in and finishes this screen with RESULT_OK.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.SignResult;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EditPwdActivity extends BaseV2Activity {

	@BindView(R.id.et_pwd_pwd1)
	EditText mEtPwd1;
	@BindView(R.id.et_pwd_pwd2)
	EditText mEtPwd2;
	@BindView(R.id.et_pwd_pwd3)
	EditText mEtPwd3;
	@BindView(R.id.btn_pwd_submit)
	Button mBtnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_editpwd);
		// Binding has to come after setContentView because views are looked up in the inflated
		// layout; until it runs, the four view fields are null.
		ButterKnife.bind(this);
	}

	@Override
	protected void initNavbar(NavbarController navbarController) {
		super.initNavbar(navbarController);
		navbarController.setCenterText("修改登录密码");
	}

	/**
	 * This runs on every edit in any of the three fields and only gates emptiness; the full rules
	 * wait for validateForm at submit time.
	 */
	@OnTextChanged({R.id.et_pwd_pwd1, R.id.et_pwd_pwd2, R.id.et_pwd_pwd3})
	public void onFormChanged() {
		String pwd1 = mEtPwd1.getText().toString();
		String pwd2 = mEtPwd2.getText().toString();
		String pwd3 = mEtPwd3.getText().toString();

		boolean formComplete = !TextUtils.isEmpty(pwd1) &&
				!TextUtils.isEmpty(pwd2) &&
				!TextUtils.isEmpty(pwd3);
		mBtnSubmit.setEnabled(formComplete);
	}

	@OnClick(R.id.btn_pwd_submit)
	public void onSubmit() {
		FlaggedText validation = validateForm();

		// A result not marked selected carries the message of the first rule that failed, and
		// nothing is sent to the server.
		if (!validation.isSelected()) {
			ToastUtils.show3(this, validation.getLabel());
			return;
		}

		showLoading();
		Map<String, String> map = new HashMap<>();
		map.put("currentPassword", mEtPwd1.getText().toString());
		map.put("newPassword", mEtPwd2.getText().toString());
		map.put("confirmPassword", mEtPwd3.getText().toString());
		// The session token goes with the form so the server can tie the change to the signed-in
		// account.
		map.put("token", UserManager.getToken());
		UserManager.postSignReset(this, map,
				new ApiCallback<SignResult>(SignResult.class) {
					@Override
					public void onResult(ApiResult<SignResult> data, Call call, Response e) {
						// On failure the loading state is cleared and the server message shown;
						// the screen stays open so the user can correct and retry.
						if (!data.isOk()) {
							showLoadingTip();
							AndroidUtils.showToast(data.getMsg());
							return;
						}

						// Loading stays visible here; the second request's callback is what
						// dismisses it.
						finishAfterChange();
					}
				});
	}

	/**
	 * Second step of a successful change, sending only the token; the account is cleared and
	 * sign-in opened only when this call reports ok.
	 */
	private void finishAfterChange() {
		Map<String, String> map = new HashMap<>();
		map.put("token", UserManager.getToken());
		UserManager.fetchStringResult(this, map,
				new ApiCallback<String>(String.class) {
					@Override
					public void onResult(ApiResult<String> data, Call call, Response e) {
						// Loading is dismissed before branching so both the failure and success
						// paths end with it hidden.
						showLoadingTip();

						if (!data.isOk()) {
							AndroidUtils.showToast(data.getMsg());
							return;
						}

						// 清空账户信息
						UserManager.logout(EditPwdActivity.this);
						// Logout runs first so the sign-in screen starts with the old account data
						// already cleared.
						startActivity(IntentFactory.createSignInIntent(EditPwdActivity.this));

						AndroidUtils.showToast("密码修改成功");
						setResult(RESULT_OK);
						finish();
					}
				});
	}

	/**
	 * Checks in order: current password non-empty, new password non-empty, new password accepted
	 * by validatePassword, confirmation non-empty, confirmation equal to new; it returns at the
	 * first failure with that message. Example: "old", "abc123", "abc124" fails only on the
	 * mismatch, provided validatePassword accepts "abc123".
	 */
	private FlaggedText validateForm() {
		FlaggedText validation = new FlaggedText();
		String pwd1 = mEtPwd1.getText().toString();

		if (TextUtils.isEmpty(pwd1)) {
			validation.setLabel("请输入当前密码");
			return validation;
		}

		String pwd2 = mEtPwd2.getText().toString();
		if (TextUtils.isEmpty(pwd2)) {
			validation.setLabel("请输入新密码");
			return validation;
		}
		if (!ValidateUtils.validatePassword(pwd2)) {
			validation.setLabel(getResources().getString(R.string.info_pwd_remind));
			return validation;
		}

		String pwd3 = mEtPwd3.getText().toString();
		if (TextUtils.isEmpty(pwd3)) {
			validation.setLabel("请再次输入新密码");
			return validation;
		}
		// String.equals is an exact, case-sensitive comparison, so "Abc123" and "abc123" count as
		// different.
		if (!pwd2.equals(pwd3)) {
			validation.setLabel("新密码两次输入不一致");
			return validation;
		}

		validation.setSelected(true);
		return validation;
	}
}
