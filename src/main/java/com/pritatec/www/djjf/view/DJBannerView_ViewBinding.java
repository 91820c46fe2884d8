/*
 * Fills DJBannerView's pager, indicator and default-image fields from the inflated layout,
 * checking each view's type. unbind clears these fields and may run only once.
 */
package com.pritatec.www.djjf.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.autopager.AutoScrollViewPager;
import com.pritatec.www.djjf.view.autopager.IndicatorView;

public class DJBannerView_ViewBinding<T extends DJBannerView> implements Unbinder {
    protected T target;

    public DJBannerView_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.autoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.autoScrollViewPager, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
        target.defaultView = Utils.findRequiredViewAsType(source, R.id.defaultView, "field 'defaultView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target != null) {
            target.autoScrollViewPager = null;
            target.indicatorView = null;
            target.defaultView = null;
            this.target = null;
        } else {
            // The first unbind sets target to null, so a repeated call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
