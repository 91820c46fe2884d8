/*
 * Binds a SmsSignInFragment's views to its fields and handlers through ButterKnife's Utils. The
 * constructor looks up each required view in the source view, stores the cast view in the target's
 * field, and attaches either a text watcher or a debounced click listener that calls the matching
 * target method. Each view that receives a listener is also kept in a private field so that unbind
 * can detach that same listener later. unbind clears the target's fields, removes every listener
 * and nulls the target, so it works once per binding; a second call throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.user.settings.signin;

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

public class SmsSignInFragment_ViewBinding<T extends SmsSignInFragment> implements Unbinder {
  /**
   * Stays non-null until unbind runs; null is how unbind detects that the bindings were already
   * cleared.
   */
  protected T target;

  private View viewMobile;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher viewMobileTextWatcher;

  private View viewSms;

  private TextWatcher viewSmsTextWatcher;

  private View viewCode;

  private TextWatcher viewCodeTextWatcher;

  private View viewImgCode;

  private View viewBtnCode;

  private View viewSubmit;

  private View viewHna;

  private View viewSignOn;

  public SmsSignInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string goes
    // into that error to name the field and method tied to the view.
    view = Utils.findRequiredView(source, R.id.et_signin_mobile, "field 'mEtMobile' and method 'onMobileChanged'");
    target.mEtMobile = Utils.castView(view, R.id.et_signin_mobile, "field 'mEtMobile'", EditText.class);
    viewMobile = view;
    // Only onTextChanged forwards, so onMobileChanged runs on every edit, including typing,
    // pasting and programmatic setText.
    viewMobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMobileChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMobileTextWatcher);
    // The SMS field and the code field both call onFormChanged, so the target cannot tell from the
    // call which of the two changed.
    view = Utils.findRequiredView(source, R.id.et_signin_sms, "field 'mEtSms' and method 'onFormChanged'");
    target.mEtSms = Utils.castView(view, R.id.et_signin_sms, "field 'mEtSms'", EditText.class);
    viewSms = view;
    viewSmsTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSmsTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_signin_code, "field 'mEtCode' and method 'onFormChanged'");
    target.mEtCode = Utils.castView(view, R.id.et_signin_code, "field 'mEtCode'", EditText.class);
    viewCode = view;
    viewCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.img_signin_code, "field 'mImgCode' and method 'changeImgCode'");
    target.mImgCode = Utils.castView(view, R.id.img_signin_code, "field 'mImgCode'", ImageView.class);
    viewImgCode = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches changeImgCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeImgCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signin_code, "field 'mBtnCode' and method 'onSmsClick'");
    target.mBtnCode = Utils.castView(view, R.id.btn_signin_code, "field 'mBtnCode'", CountDownButton.class);
    viewBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmsClick();
      }
    });
    // This layout gets no listener, so no view is kept for it and unbind only nulls the target's
    // field.
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_signin_code, "field 'mCodeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_signin_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_signin_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signin_hna, "field 'mTvHna' and method 'onHnaLogin'");
    target.mTvHna = Utils.castView(view, R.id.tv_signin_hna, "field 'mTvHna'", TextView.class);
    viewHna = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHnaLogin();
      }
    });
    // This view has a click handler but no target field, so unbind clears its listener and nothing
    // on the target.
    view = Utils.findRequiredView(source, R.id.tv_signin_signon, "method 'gotoSignOn'");
    viewSignOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSignOn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMobile = null;
    target.mEtSms = null;
    target.mEtCode = null;
    target.mImgCode = null;
    target.mBtnCode = null;
    target.mCodeLayout = null;
    target.mBtnSubmit = null;
    target.mTvHna = null;

    ((TextView) viewMobile).removeTextChangedListener(viewMobileTextWatcher);
    // Dropping the watcher also drops its reference to target, which the anonymous class captures.
    viewMobileTextWatcher = null;
    viewMobile = null;
    ((TextView) viewSms).removeTextChangedListener(viewSmsTextWatcher);
    viewSmsTextWatcher = null;
    viewSms = null;
    ((TextView) viewCode).removeTextChangedListener(viewCodeTextWatcher);
    viewCodeTextWatcher = null;
    viewCode = null;
    viewImgCode.setOnClickListener(null);
    viewImgCode = null;
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewHna.setOnClickListener(null);
    viewHna = null;
    viewSignOn.setOnClickListener(null);
    viewSignOn = null;

    // Cleared last, so any later call trips the guard above.
    this.target = null;
  }
}
