/*
 * Binds the coupon activity's RecyclerView field by id, failing if the view is missing or of the
 * wrong type. unbind nulls the field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.pritatec.www.djjf.ui.investment.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class OrderCouponActivity_ViewBinding<T extends OrderCouponActivity> implements Unbinder {
  protected T target;

  public OrderCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvCouponListView = Utils.findRequiredViewAsType(source, R.id.rv_order_coupon, "field 'mRvCouponListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvCouponListView = null;

    this.target = null;
  }
}
