/*
 * Connects the password sign-in fragment's views to its fields and handlers. The constructor finds
 * each view by id in the inflated root, stores it on the target and attaches listeners that
 * forward text changes, the checkbox toggle and clicks to the fragment's methods. Each view that
 * gets a listener is also kept in a private field, so unbind can detach exactly those listeners
 * and null the target's view fields. unbind may run only once, because the second call finds
 * target already null and throws.
 */
package com.pritatec.www.djjf.ui.user.settings.signin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class PasswordSignInFragment_ViewBinding<T extends PasswordSignInFragment> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  private View mobileView;
  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher mobileWatcher;
  private View pwdView;
  private TextWatcher pwdWatcher;
  private View pwdToggleView;
  private View submitView;
  private View signOnView;
  private View retrieveView;

  public PasswordSignInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_signin_mobile, "field 'mEtMobile' and method 'onInputChanged'");
    target.mEtMobile = Utils.castView(view, R.id.et_signin_mobile, "field 'mEtMobile'", EditText.class);
    mobileView = view;
    mobileWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, matching the TEXT_CHANGED callback the fragment
        // declared; the other two callbacks do nothing.
        target.onInputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileWatcher);
    // Both text fields forward to the same onInputChanged, so a change in either field
    // re-evaluates the whole form.
    view = Utils.findRequiredView(source, R.id.et_signin_pwd, "field 'mEtPwd' and method 'onInputChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_signin_pwd, "field 'mEtPwd'", EditText.class);
    pwdView = view;
    pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdWatcher);
    view = Utils.findRequiredView(source, R.id.cbx_signin_pwd, "field 'mCbxPwd' and method 'onPwdToggle'");
    target.mCbxPwd = Utils.castView(view, R.id.cbx_signin_pwd, "field 'mCbxPwd'", CheckBox.class);
    pwdToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked-state argument is dropped; onPwdToggle reads mCbxPwd itself to decide the
        // masking.
        target.onPwdToggle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signin_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_signin_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a quick double tap triggers onSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // These two links have no fields, only handlers, so just the View reference is kept for
    // clearing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_signin_signon, "method 'gotoSignOn'");
    signOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSignOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signin_retrieve, "method 'gotoPwd'");
    retrieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPwd();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are cleared first, then each stored view has its listener removed and
    // its reference dropped.
    target.mEtMobile = null;
    target.mEtPwd = null;
    target.mCbxPwd = null;
    target.mBtnSubmit = null;
    ((TextView) mobileView).removeTextChangedListener(mobileWatcher);
    mobileWatcher = null;
    mobileView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
    pwdWatcher = null;
    pwdView = null;
    ((CompoundButton) pwdToggleView).setOnCheckedChangeListener(null);
    pwdToggleView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    signOnView.setOnClickListener(null);
    signOnView = null;
    retrieveView.setOnClickListener(null);
    retrieveView = null;

    this.target = null;
  }
}
