/*
 * Binds the two views that ConsumeRecordActivity declares with @BindView. The constructor finds
 * each required view by id in source and stores it in the target's field, and it fails with the
 * quoted field name if a view is missing. unbind nulls both fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.coop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class ConsumeRecordActivity_ViewBinding<T extends ConsumeRecordActivity> implements Unbinder {
  protected T target;

  public ConsumeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swip_list, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRvListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipe = null;
    target.mRvListView = null;

    this.target = null;
  }
}
