/*
 * Assigns CouponListActivity's tab strip and pager from the root view, failing in
 * findRequiredViewAsType if either id is absent or has the wrong type. unbind nulls both fields.
 */
package com.pritatec.www.djjf.ui.market.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CouponListActivity_ViewBinding<T extends CouponListActivity> implements Unbinder {
  protected T target;

  public CouponListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_coupon_list, "field 'mTab'", SlidingTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_coupon_list, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;
    target.mPager = null;

    this.target = null;
  }
}
