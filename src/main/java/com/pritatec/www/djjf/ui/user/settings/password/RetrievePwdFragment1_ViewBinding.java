/*
 * Connects RetrievePwdFragment1's views to its handlers. Edits in the mobile field call
 * onMobileChanged, while edits in the captcha and SMS fields call onFormChanged. Clicks on the
 * captcha image, the SMS button and submit call changeImgCode, onSendSms and onSubmit through
 * debouncing listeners. The captcha row is bound as a field only, with no listener. Each view that
 * has a listener is kept with its listener so unbind can detach it, and a second unbind throws
 * IllegalStateException.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.CountDownButton;

public class RetrievePwdFragment1_ViewBinding<T extends RetrievePwdFragment1> implements Unbinder {
	/**
	 * Becomes null in unbind, which marks the bindings as cleared.
	 */
	protected T target;

	/**
	 * Views are kept here as well as on the target because unbind nulls the target's fields first
	 * but still needs the views to remove listeners.
	 */
	private View mobileView;
	private TextWatcher mobileWatcher;
	private View codeView;
	private TextWatcher codeWatcher;
	private View smsView;
	private TextWatcher smsWatcher;
	private View imgCodeView;
	private View smsButtonView;
	private View submitView;

	public RetrievePwdFragment1_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The mobile field gets its own handler because its edits also drive the SMS button, not
		// only the submit button.
		view = Utils.findRequiredView(source, R.id.et_pwd_mobile, "field 'mEtMobile' and method 'onMobileChanged'");
		target.mEtMobile = Utils.castView(view, R.id.et_pwd_mobile, "field 'mEtMobile'", EditText.class);
		mobileView = view;
		// Only onTextChanged forwards, so each edit calls the handler once; the same pattern is
		// used for the captcha and SMS fields below.
		mobileWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
			}

			@Override
			public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
				target.onMobileChanged();
			}

			@Override
			public void afterTextChanged(Editable p1) {
			}
		};
		((TextView) view).addTextChangedListener(mobileWatcher);
		view = Utils.findRequiredView(source, R.id.et_pwd_code, "field 'mEtCode' and method 'onFormChanged'");
		target.mEtCode = Utils.castView(view, R.id.et_pwd_code, "field 'mEtCode'", EditText.class);
		codeView = view;
		codeWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
			}

			@Override
			public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
				target.onFormChanged();
			}

			@Override
			public void afterTextChanged(Editable p1) {
			}
		};
		((TextView) view).addTextChangedListener(codeWatcher);
		view = Utils.findRequiredView(source, R.id.et_pwd_sms, "field 'mEtSms' and method 'onFormChanged'");
		target.mEtSms = Utils.castView(view, R.id.et_pwd_sms, "field 'mEtSms'", EditText.class);
		smsView = view;
		smsWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
			}

			@Override
			public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
				target.onFormChanged();
			}

			@Override
			public void afterTextChanged(Editable p1) {
			}
		};
		((TextView) view).addTextChangedListener(smsWatcher);
		view = Utils.findRequiredView(source, R.id.img_pwd_code, "field 'mImgCode' and method 'changeImgCode'");
		target.mImgCode = Utils.castView(view, R.id.img_pwd_code, "field 'mImgCode'", ImageView.class);
		imgCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p1) {
					target.changeImgCode();
				}
			});
		// The captcha row only has its visibility toggled and takes no listener, so no view
		// reference is kept for unbind.
		target.mLayoutCode = Utils.findRequiredViewAsType(source, R.id.ll_pwd_code, "field 'mLayoutCode'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_pwd_sms, "field 'mBtnSms' and method 'onSendSms'");
		// The cast fails if the layout declares this id with a type other than CountDownButton.
		target.mBtnSms = Utils.castView(view, R.id.btn_pwd_sms, "field 'mBtnSms'", CountDownButton.class);
		smsButtonView = view;
		// Debouncing drops closely spaced taps so one press sends one SMS request.
		view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p1) {
					target.onSendSms();
				}
			});
		view = Utils.findRequiredView(source, R.id.btn_pwd_submit, "field 'mBtnSubmit' and method 'onSubmit'");
		target.mBtnSubmit = Utils.castView(view, R.id.btn_pwd_submit, "field 'mBtnSubmit'", Button.class);
		submitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p1) {
					target.onSubmit();
				}
			});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind after target was cleared below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// The target's fields are cleared first; listener removal below uses the stored views
		// instead.
		target.mEtMobile = null;
		target.mEtCode = null;
		target.mEtSms = null;
		target.mImgCode = null;
		target.mLayoutCode = null;
		target.mBtnSms = null;
		target.mBtnSubmit = null;

		((TextView) mobileView).removeTextChangedListener(mobileWatcher);
		// Dropping the watcher reference after removal releases the anonymous watcher, which holds
		// target.
		mobileWatcher = null;
		mobileView = null;
		((TextView) codeView).removeTextChangedListener(codeWatcher);
		codeWatcher = null;
		codeView = null;
		((TextView) smsView).removeTextChangedListener(smsWatcher);
		smsWatcher = null;
		smsView = null;

		// The three click listeners are removed so the views stop holding listeners that capture
		// target.
		imgCodeView.setOnClickListener(null);
		imgCodeView = null;
		smsButtonView.setOnClickListener(null);
		smsButtonView = null;
		submitView.setOnClickListener(null);
		submitView = null;

		// Clearing target last makes any later unbind call throw.
		this.target = null;
	}
}
