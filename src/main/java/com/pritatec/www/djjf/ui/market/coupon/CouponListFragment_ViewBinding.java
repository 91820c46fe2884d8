/*
 * Assigns CouponListFragment's swipe layout and RecyclerView from the root view, failing in
 * findRequiredViewAsType if either id is absent or has the wrong type. unbind nulls both fields.
 */
package com.pritatec.www.djjf.ui.market.coupon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class CouponListFragment_ViewBinding<T extends CouponListFragment> implements Unbinder {
  protected T target;

  public CouponListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_listview, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipe = null;
    target.mRvList = null;

    this.target = null;
  }
}
