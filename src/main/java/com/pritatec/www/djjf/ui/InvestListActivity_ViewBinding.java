/*
 * Binds the list and refresh-layout fields of an InvestListActivity from a root view and clears
 * them on unbind. Both views are required, and unbind may be called only once.
 */
package com.pritatec.www.djjf.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.cjj.MaterialRefreshLayout;

public class InvestListActivity_ViewBinding<T extends InvestListActivity> implements Unbinder {
  protected T target;

  public InvestListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
    target.refreshCategory = Utils.findRequiredViewAsType(source, R.id.refresh_category, "field 'refreshCategory'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvData = null;
    target.refreshCategory = null;

    this.target = null;
  }
}
