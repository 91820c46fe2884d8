/*
 * Binds MenuListActivity's tab layout, pager and name text to views under source, failing if any
 * is missing or of another type, and routes clicks on iv_back to toBack. unbind nulls the fields,
 * detaches the click listener and clears the target, so calling it twice throws.
 */
package com.pritatec.www.djjf.ui.child;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.CustomViewPager;

public class MenuListActivity_ViewBinding<T extends MenuListActivity> implements Unbinder {
  protected T target;

  private View backView;

  public MenuListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vpInvestment = Utils.findRequiredViewAsType(source, R.id.vp_investment, "field 'vpInvestment'", CustomViewPager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'toBack'");
    // The debounced listener calls toBack on the target kept by this binding.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.vpInvestment = null;
    target.tvName = null;

    // Removing the listener drops the view's reference to the listener, which holds the target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
