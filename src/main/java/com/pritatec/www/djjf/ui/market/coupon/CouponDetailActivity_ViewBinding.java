/*
 * Assigns CouponDetailActivity's eight text views from the root view by id. Each lookup goes
 * through findRequiredViewAsType, so binding fails as soon as one id is absent from the layout or
 * names a view that is not a TextView. The field name in each call's message string identifies
 * which binding failed. unbind reverses this, nulling every field and its own target reference.
 */
package com.pritatec.www.djjf.ui.market.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
  protected T target;

  public CouponDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'mTvType'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'mTvValue'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'mTvTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'mTvStatus'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_coupon_range, "field 'mTvRange'", TextView.class);
    target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tv_coupon_region, "field 'mTvRegion'", TextView.class);
    target.mTvProduct = Utils.findRequiredViewAsType(source, R.id.tv_coupon_product, "field 'mTvProduct'", TextView.class);
    target.mTvFitType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_fittype, "field 'mTvFitType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled so the activity no longer points at views from the inflated
    // layout.
    target.mTvType = null;
    target.mTvValue = null;
    target.mTvTime = null;
    target.mTvStatus = null;
    target.mTvRange = null;
    target.mTvRegion = null;
    target.mTvProduct = null;
    target.mTvFitType = null;

    this.target = null;
  }
}
