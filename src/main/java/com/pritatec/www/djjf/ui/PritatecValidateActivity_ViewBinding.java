/*
 * Looks up the activity's code field and OK button in the given root view and stores them on the
 * target. It keeps its own reference to the button so unbind can remove the click listener it
 * installed. The constructor must run after setContentView because both lookups are required, and
 * unbind may run only once.
 */
package com.pritatec.www.djjf.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

/**
 * Binds the code field and the OK button, and routes OK clicks to validatePritatec.
 */
public class PritatecValidateActivity_ViewBinding<T extends PritatecValidateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnOk because unbind clears the target fields and still needs the view
   * to detach the listener.
   */
  private View viewBtnOk;

  public PritatecValidateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etPritatecCode = Utils.findRequiredViewAsType(source, R.id.et_pritatec_code, "field 'etPritatecCode'", EditText.class);
    View view;
    // A required lookup throws if the id is absent; the description names both the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'validatePritatec'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling validatePritatec on the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validatePritatec();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPritatecCode = null;
    target.btnOk = null;

    // Detaching the listener stops later clicks from calling into the unbound target.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    this.target = null;
  }
}
