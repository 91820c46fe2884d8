/*
 * Wires a BankAcountActivity's bank name label and branch list from the given root view, and
 * clears them again on unbind. The constructor must run after the layout is set, because every
 * lookup is required. unbind may be called once per binding.
 */
package com.pritatec.www.djjf.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class BankAcountActivity_ViewBinding<T extends BankAcountActivity> implements Unbinder {
  protected T target;

  public BankAcountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
    // layout must contain both ids.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBankName = null;
    target.lvData = null;

    this.target = null;
  }
}
