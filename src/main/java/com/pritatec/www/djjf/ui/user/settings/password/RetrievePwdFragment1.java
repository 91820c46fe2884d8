/*
 * Step one of password retrieval: the user enters a mobile number, requests an SMS code, fills it
 * in and submits, and a successful verification asks the host RetrievePwdActivity to show the
 * reset step. Captcha state lives in the host and is reached by casting getActivity(), so this
 * fragment has to be attached to RetrievePwdActivity. The captcha row appears only after a failed
 * SMS request returns an image URL; from then on the captcha is required, checked and sent with
 * both requests. The SMS button follows the mobile field except during its countdown, and the
 * submit button follows isFormComplete.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.pritatec.www.djjf.bean.user.SmsCode;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.pritatec.www.djjf.view.CountDownButton;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//  重置密码 - 第一步
public class RetrievePwdFragment1 extends BaseTipFragment {

	@BindView(R.id.et_pwd_mobile)
	EditText mEtMobile;
	@BindView(R.id.et_pwd_code)
	EditText mEtCode;
	@BindView(R.id.et_pwd_sms)
	EditText mEtSms;
	@BindView(R.id.img_pwd_code)
	ImageView mImgCode;
	@BindView(R.id.ll_pwd_code)
	LinearLayout mLayoutCode;
	@BindView(R.id.btn_pwd_sms)
	CountDownButton mBtnSms;
	@BindView(R.id.btn_pwd_submit)
	Button mBtnSubmit;

	/**
	 * Set true only after a successful SMS request; validateResetForm refuses to submit until
	 * then. Editing the mobile afterwards does not reset it.
	 */
	private boolean smsSent = false;
	
	/**
	 * These helpers cast the host activity, so they throw if the fragment sits in another activity
	 * and fail if it is detached.
	 */
	private boolean isCaptchaRequired() {
		return ((RetrievePwdActivity) getActivity()).isCaptchaRequired();
	}

	private void setActivityCaptchaRequired(boolean captchaRequired) {
		((RetrievePwdActivity) getActivity()).setCaptchaRequired(captchaRequired);
	}

	private String getActivityCaptchaImageUrl() {
		return ((RetrievePwdActivity) getActivity()).getCaptchaImageUrl();
	}

	private void setActivityCaptchaImageUrl(String captchaImageUrl) {
		((RetrievePwdActivity) getActivity()).setCaptchaImageUrl(captchaImageUrl);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_user_retrievepwd1, null);
		// Binds the fragment's fields to this view; they are null before this runs.
		ButterKnife.bind(this, view);

		return view;
	}

	@OnClick(R.id.btn_pwd_sms)
	public void onSendSms() {
		FlaggedText validation = validateSmsRequest();
		if (!validation.isSelected()) {
			ToastUtils.show3(getActivity(), validation.getLabel());
			return;
		}

		Map<String, String> map = new HashMap<>();
		map.put("mobile", mEtMobile.getText().toString());

		// The captcha is added only once the server has asked for one.
		if (isCaptchaRequired()) {
			map.put("captcha", mEtCode.getText().toString());
		}

		showLoadFailed();
		UserManager.fetchSmsCode(getActivity(), map,
				new ApiCallback<SmsCode>(SmsCode.class) {
					@Override
					public void onResult(ApiResult<SmsCode> data, Call call, Response e) {
						showContent();

						if (!data.isOk()) {
							// A failed response may carry a captcha image URL; showing it switches
							// the form into captcha-required mode before the message appears.
							if (data.getData() != null) {
								showCaptcha(data.getData().getCaptchaImageUrl());
							}

							AndroidUtils.showToast(data.getMsg());
							return;
						}

						smsSent = true;
						AndroidUtils.showToast(ApiConfig.verifyCodeMessage(data.getMsg()));
						// While the countdown runs, onMobileChanged leaves the button's enabled
						// state to the countdown.
						mBtnSms.startCountDown();
					}
				});
	}

	@OnClick(R.id.btn_pwd_submit)
	public void onSubmit() {
		FlaggedText validation = validateResetForm();
		if (!validation.isSelected()) {
			ToastUtils.show3(getActivity(), validation.getLabel());
			return;
		}

		verifyAndReset();
	}

	/**
	 * The three values are read once into finals so the callback passes on what was submitted,
	 * even if the user edits the fields meanwhile.
	 */
	private void verifyAndReset() {
		final String mobile = mEtMobile.getText().toString();
		final String captcha = mEtCode.getText().toString();
		final String verifyCode = mEtSms.getText().toString();

		Map<String, String> map = new HashMap<>();
		map.put("mobile", mobile);
		map.put("verifyCode", verifyCode);

		if (isCaptchaRequired()) {
			map.put("captcha", captcha);
		}

		showLoadFailed();
		UserManager.postStringRequest(getActivity(), map,
				new ApiCallback<String>(String.class) {
					@Override
					public void onResult(ApiResult<String> data, Call call, Response e) {
						// The reply can arrive after the fragment has been detached; returning
						// here avoids touching views or casting a null activity.
						if (getActivity() == null) {
							return;
						}
						showContent();
						if (!data.isOk()) {
							AndroidUtils.showToast(data.getMsg());
							return;
						}

						// With a captcha required the full variant passes it on; otherwise the
						// short variant passes an empty captcha.
						if (isCaptchaRequired()) {
							((RetrievePwdActivity) getActivity()).
									showResetFragment(mobile, captcha, verifyCode);
						} else {
							((RetrievePwdActivity) getActivity()).
									showResetFragmentShort(mobile, verifyCode);
						}
					}
				});
	}

	@OnTextChanged(R.id.et_pwd_mobile)
	public void onMobileChanged() {
		// A counting button keeps the state the countdown set, so a mobile edit cannot re-enable
		// it early.
		if (!mBtnSms.isCounting()) {
			mBtnSms.setEnabled(isMobileFilled());
		}

		mBtnSubmit.setEnabled(isFormComplete());
	}

	@OnTextChanged({R.id.et_pwd_code, R.id.et_pwd_sms})
	public void onFormChanged() {
		mBtnSubmit.setEnabled(isFormComplete());
	}

	/**
	 * A null or empty URL is ignored. Otherwise this marks the captcha as required, shows its row,
	 * stores the URL on the activity and loads the image.
	 */
	public void showCaptcha(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			setActivityCaptchaRequired(true);
			mLayoutCode.setVisibility(View.VISIBLE);
			setActivityCaptchaImageUrl(imageUrl);
			// Both caches are skipped so every load of the same URL requests it again instead of
			// reusing a stored image.
			Glide.with(this)
					.load(getActivityCaptchaImageUrl())
					.skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(mImgCode);
		}
	}

	@OnClick({R.id.img_pwd_code})
	public void changeImgCode() {
		Glide.with(this)
				.load(getActivityCaptchaImageUrl())
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.into(mImgCode);
	}

	private boolean isMobileFilled() {
		return !TextUtils.isEmpty(mEtMobile.getText().toString());
	}

	/**
	 * Example: mobile "13800000000" and SMS "1234" with no captcha required gives true; once a
	 * captcha is required, an empty captcha field makes it false.
	 */
	private boolean isFormComplete() {
		return isMobileFilled() &&
				(!isCaptchaRequired() || !TextUtils.isEmpty(mEtCode.getText().toString())) &&
				!TextUtils.isEmpty(mEtSms.getText().toString());
	}

	/**
	 * Checks in order: mobile non-empty, mobile accepted by isMobileNumber, captcha non-empty when
	 * required; the first failure sets its message and stops.
	 */
	private FlaggedText validateSmsRequest() {
		FlaggedText validation = new FlaggedText();
		String mobile = mEtMobile.getText().toString();

		if (TextUtils.isEmpty(mobile)) {
			validation.setLabel("请输入手机号");
		} else if (!ValidateUtils.isMobileNumber(mobile)) {
			validation.setLabel("手机号输入有误");
		} else if (isCaptchaRequired() && TextUtils.isEmpty(mEtCode.getText().toString())) {
			validation.setSelected(false);
			validation.setLabel("请输入图片验证码");
		} else {
			validation.setSelected(true);
		}

		return validation;
	}

	/**
	 * Reuses the SMS-request checks, then requires that a code was sent and that the SMS field is
	 * non-empty, returning at the first failure.
	 */
	private FlaggedText validateResetForm() {
		FlaggedText validation = validateSmsRequest();
		if (!validation.isSelected()) {
			return validation;
		}

		if (!smsSent) {
			validation.setSelected(false);
			validation.setLabel("未发送验证码");
			return validation;
		}

		if (TextUtils.isEmpty(mEtSms.getText().toString())) {
			validation.setSelected(false);
			validation.setLabel("请输入短信验证码");
			return validation;
		}

		validation.setSelected(true);
		return validation;
	}
}
