/*
 * Connects OrderListActivity's tab layout, pager and two total text views to the layout by id,
 * failing on a missing or wrong-typed view. unbind releases them.
 */
package com.pritatec.www.djjf.ui.investment.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_order_list, "field 'mTab'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_order_list, "field 'mPager'", ViewPager.class);
    target.mTvCapital = Utils.findRequiredViewAsType(source, R.id.tv_order_capital, "field 'mTvCapital'", TextView.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_order_interest, "field 'mTvInterest'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws rather than nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, so the activity does not keep its views
    // once unbound.
    target.mTab = null;
    target.mPager = null;
    target.mTvCapital = null;
    target.mTvInterest = null;

    this.target = null;
  }
}
