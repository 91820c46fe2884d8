/*
 * Links LoanRecordActivity's two bound views to the inflated layout and clears them again on
 * unbind.
 */
package com.pritatec.www.djjf.ui.loan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class LoanRecordActivity_ViewBinding<T extends LoanRecordActivity> implements Unbinder {
  protected T target;

  public LoanRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails if the id is missing or the view has another type.
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_listview, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mSwipe = null;
    target.mRvList = null;

    this.target = null;
  }
}
