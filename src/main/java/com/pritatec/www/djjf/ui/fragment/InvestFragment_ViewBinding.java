/*
 * Sets InvestFragment's tab layout and pager fields from the given root view, and unbind sets them
 * back to null. A missing view or one of another type makes findRequiredViewAsType fail. Once
 * target is cleared, a second unbind throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.CustomViewPager;

public class InvestFragment_ViewBinding<T extends InvestFragment> implements Unbinder {
  protected T target;

  public InvestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vpInvestment = Utils.findRequiredViewAsType(source, R.id.vp_investment, "field 'vpInvestment'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so this check rejects every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.vpInvestment = null;

    this.target = null;
  }
}
