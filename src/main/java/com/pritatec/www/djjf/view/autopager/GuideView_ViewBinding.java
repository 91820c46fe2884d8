package com.pritatec.www.djjf.view.autopager;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

/**
 * Binds GuideView's four view fields to children of the given source view by id, and clears them
 * again on unbind.
 */
public class GuideView_ViewBinding<T extends GuideView> implements Unbinder {
  protected T target;

  public GuideView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing. The typed lookups
    // also fail when the view found has a different type.
    target.autoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.autoScrollViewPager, "field 'autoScrollViewPager'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
    target.jumpView = Utils.findRequiredView(source, R.id.jumpView, "field 'jumpView'");
    target.goNextView = Utils.findRequiredView(source, R.id.goNextView, "field 'goNextView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autoScrollViewPager = null;
    target.indicatorView = null;
    target.jumpView = null;
    target.goNextView = null;

    this.target = null;
  }
}
