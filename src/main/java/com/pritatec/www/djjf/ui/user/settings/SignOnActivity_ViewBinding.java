/*
 * Connects SignOnActivity to its layout. Each required view is found in the source view, cast and
 * stored in the activity's field, and its events are forwarded to the activity. Text changes in
 * the mobile field call onMobileChanged, and changes in the SMS, captcha and password fields call
 * onFormChanged. Clicks call onSendSms, onSubmit, changeImgCode and onContractClick, and the
 * password checkbox calls onPwdToggle. Each view with a listener, and each text watcher, is kept
 * in a private field so unbind can detach exactly those objects; unbind may run only once.
 */
package com.pritatec.www.djjf.ui.user.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.CountDownButton;

public class SignOnActivity_ViewBinding<T extends SignOnActivity> implements Unbinder {
  protected T target;

  private View mobileView;

  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added. The other watcher fields below serve the same purpose.
   */
  private TextWatcher mobileWatcher;

  private View smsView;

  private TextWatcher smsWatcher;

  private View codeView;

  private TextWatcher codeWatcher;

  private View pwdView;

  private TextWatcher pwdWatcher;

  private View sendSmsView;

  private View submitView;

  private View imgCodeView;

  private View pwdToggleView;

  private View contractView;

  public SignOnActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_signon_mobile, "field 'mEtMobile' and method 'onMobileChanged'");
    target.mEtMobile = Utils.castView(view, R.id.et_signon_mobile, "field 'mEtMobile'", EditText.class);
    mobileView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks are empty, so
    // each edit produces one call.
    mobileWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMobileChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileWatcher);
    // The SMS, captcha and password watchers are separate objects, but all of them call
    // onFormChanged, which recomputes the submit button's state from every field at once.
    view = Utils.findRequiredView(source, R.id.et_signon_sms, "field 'mEtSms' and method 'onFormChanged'");
    target.mEtSms = Utils.castView(view, R.id.et_signon_sms, "field 'mEtSms'", EditText.class);
    smsView = view;
    smsWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsWatcher);
    view = Utils.findRequiredView(source, R.id.et_signon_code, "field 'mEtCode' and method 'onFormChanged'");
    target.mEtCode = Utils.castView(view, R.id.et_signon_code, "field 'mEtCode'", EditText.class);
    codeView = view;
    codeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(codeWatcher);
    view = Utils.findRequiredView(source, R.id.et_signon_pwd, "field 'mEtPwd' and method 'onFormChanged'");
    target.mEtPwd = Utils.castView(view, R.id.et_signon_pwd, "field 'mEtPwd'", EditText.class);
    pwdView = view;
    pwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdWatcher);
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not the named class, here CountDownButton. The description string becomes the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_signon_sms, "field 'mBtnSms' and method 'onSendSms'");
    target.mBtnSms = Utils.castView(view, R.id.btn_signon_sms, "field 'mBtnSms'", CountDownButton.class);
    sendSmsView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before it forwards
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signon_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_signon_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_signon_code, "field 'mImgCode' and method 'changeImgCode'");
    target.mImgCode = Utils.castView(view, R.id.img_signon_code, "field 'mImgCode'", ImageView.class);
    imgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeImgCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx_signon_pwd, "field 'mCbxPwd' and method 'onPwdToggle'");
    target.mCbxPwd = Utils.castView(view, R.id.cbx_signon_pwd, "field 'mCbxPwd'", CheckBox.class);
    pwdToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // The checked flag in p1 is ignored; onPwdToggle reads the checkbox state itself.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPwdToggle();
      }
    });
    // The captcha row is bound by type only and has no listener, so unbind just clears the field.
    target.mLayoutCode = Utils.findRequiredViewAsType(source, R.id.ll_signon_code, "field 'mLayoutCode'", LinearLayout.class);
    // The agreement text view gets only a click handler and no activity field.
    view = Utils.findRequiredView(source, R.id.tv_contract, "method 'onContractClick'");
    contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContractClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMobile = null;
    target.mEtSms = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mBtnSms = null;
    target.mBtnSubmit = null;
    target.mImgCode = null;
    target.mCbxPwd = null;
    target.mLayoutCode = null;

    ((TextView) mobileView).removeTextChangedListener(mobileWatcher);
    // Each watcher is removed from its view before both references are dropped, so the edit fields
    // stop calling into the activity after unbind.
    mobileWatcher = null;
    mobileView = null;
    ((TextView) smsView).removeTextChangedListener(smsWatcher);
    smsWatcher = null;
    smsView = null;
    ((TextView) codeView).removeTextChangedListener(codeWatcher);
    codeWatcher = null;
    codeView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdWatcher);
    pwdWatcher = null;
    pwdView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    ((CompoundButton) pwdToggleView).setOnCheckedChangeListener(null);
    // The checkbox uses a checked-change listener rather than a click listener, so it is cleared
    // through setOnCheckedChangeListener.
    pwdToggleView = null;
    contractView.setOnClickListener(null);
    contractView = null;

    this.target = null;
  }
}
