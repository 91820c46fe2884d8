/*
 * Connects EditPwdActivity's views to its handlers. The constructor finds each view by id in
 * source and assigns it to the activity's field. Each of the three password fields gets a
 * TextWatcher that calls onFormChanged, and the submit button gets a debouncing click listener
 * that calls onSubmit. Every view and watcher is kept in a field so unbind can detach exactly
 * those listeners and drop all references. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class EditPwdActivity_ViewBinding<T extends EditPwdActivity> implements Unbinder {
	/**
	 * Becomes null in unbind, which is how a repeated unbind is detected.
	 */
	protected T target;

	/**
	 * Views are kept here as well as on the target because unbind nulls the target's fields first
	 * but still needs the views to remove listeners.
	 */
	private View pwd1View;
	private TextWatcher pwd1Watcher;
	private View pwd2View;
	private TextWatcher pwd2Watcher;
	private View pwd3View;
	private TextWatcher pwd3Watcher;
	private View submitView;

	public EditPwdActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails when the id is missing from the layout; the description names the
		// field and method for that error message.
		view = Utils.findRequiredView(source, R.id.et_pwd_pwd1, "field 'mEtPwd1' and method 'onFormChanged'");
		target.mEtPwd1 = Utils.castView(view, R.id.et_pwd_pwd1, "field 'mEtPwd1'", EditText.class);
		pwd1View = view;
		// Only onTextChanged forwards, so onFormChanged runs once per edit; the before and after
		// hooks are left empty.
		pwd1Watcher = new TextWatcher() {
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
		((TextView) view).addTextChangedListener(pwd1Watcher);
		view = Utils.findRequiredView(source, R.id.et_pwd_pwd2, "field 'mEtPwd2' and method 'onFormChanged'");
		target.mEtPwd2 = Utils.castView(view, R.id.et_pwd_pwd2, "field 'mEtPwd2'", EditText.class);
		pwd2View = view;
		pwd2Watcher = new TextWatcher() {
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
		((TextView) view).addTextChangedListener(pwd2Watcher);
		view = Utils.findRequiredView(source, R.id.et_pwd_pwd3, "field 'mEtPwd3' and method 'onFormChanged'");
		target.mEtPwd3 = Utils.castView(view, R.id.et_pwd_pwd3, "field 'mEtPwd3'", EditText.class);
		pwd3View = view;
		pwd3Watcher = new TextWatcher() {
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
		((TextView) view).addTextChangedListener(pwd3Watcher);
		view = Utils.findRequiredView(source, R.id.btn_pwd_submit, "field 'mBtnSubmit' and method 'onSubmit'");
		target.mBtnSubmit = Utils.castView(view, R.id.btn_pwd_submit, "field 'mBtnSubmit'", Button.class);
		submitView = view;
		// The debouncing listener drops clicks arriving in quick succession, so a rapid double tap
		// does not call onSubmit twice.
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

		// The target's fields are cleared first; listener removal below relies on the stored
		// views, not these fields.
		target.mEtPwd1 = null;
		target.mEtPwd2 = null;
		target.mEtPwd3 = null;
		target.mBtnSubmit = null;

		((TextView) pwd1View).removeTextChangedListener(pwd1Watcher);
		pwd1Watcher = null;
		pwd1View = null;
		((TextView) pwd2View).removeTextChangedListener(pwd2Watcher);
		pwd2Watcher = null;
		pwd2View = null;
		((TextView) pwd3View).removeTextChangedListener(pwd3Watcher);
		pwd3Watcher = null;
		pwd3View = null;

		// Removing the click listener stops the button from keeping the anonymous listener, which
		// holds target.
		submitView.setOnClickListener(null);
		submitView = null;

		this.target = null;
	}
}
