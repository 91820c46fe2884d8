/*
 * Binds CouponUseListActivity's list and refresh layout to the views in its layout and clears them
 * again on unbind. The constructor fills both fields, and unbind nulls them.
 */
package com.pritatec.www.djjf.ui.project;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.cjj.MaterialRefreshLayout;

public class CouponUseListActivity_ViewBinding<T extends CouponUseListActivity> implements Unbinder {
    protected T target;

    public CouponUseListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The findRequired lookups fail with an exception if the id is missing or the view has a
        // different type, so the layout must contain both views.
        target.lvCoupon = Utils.findRequiredViewAsType(source, R.id.lv_coupon, "field 'lvCoupon'", ListView.class);
        target.refreshCoupon = Utils.findRequiredViewAsType(source, R.id.refresh_coupon, "field 'refreshCoupon'", MaterialRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvCoupon = null;
        target.refreshCoupon = null;

        this.target = null;
    }
}
