/*
 * Assigns RepaymentActivity's list view and refresh layout from the root view, failing in
 * findRequiredViewAsType if either id is absent or has the wrong type. unbind nulls the fields.
 */
package com.pritatec.www.djjf.ui.loan;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.cjj.MaterialRefreshLayout;

public class RepaymentActivity_ViewBinding<T extends RepaymentActivity> implements Unbinder {
  protected T target;

  public RepaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvRepay = Utils.findRequiredViewAsType(source, R.id.lv_repay, "field 'lvRepay'", ListView.class);
    target.refreshRepay = Utils.findRequiredViewAsType(source, R.id.refresh_repay, "field 'refreshRepay'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvRepay = null;
    target.refreshRepay = null;

    this.target = null;
  }
}
