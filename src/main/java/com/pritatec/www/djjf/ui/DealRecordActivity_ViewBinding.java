/*
 * Binds the views of a DealRecordActivity layout to that activity's fields and releases them
 * later. The constructor fills the fields from the given root view, and unbind clears them, after
 * which the binding holds no target.
 */
package com.pritatec.www.djjf.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.cjj.MaterialRefreshLayout;

public class DealRecordActivity_ViewBinding<T extends DealRecordActivity> implements Unbinder {
  protected T target;

  public DealRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
    target.refreshCategory = Utils.findRequiredViewAsType(source, R.id.refresh_category, "field 'refreshCategory'", MaterialRefreshLayout.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvData = null;
    target.refreshCategory = null;
    target.rlNoContent = null;

    this.target = null;
  }
}
