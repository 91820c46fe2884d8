/*
 * Connects OrderDetailActivity's ten view fields to the inflated layout and later releases them.
 * The constructor looks up each view by id and casts it to the field's type. unbind clears the
 * same fields, then the target, so a second unbind throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.investment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.ui.widget.ListMenu;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has a
    // different type. The quoted text names the field in that error.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'mLayoutRoot'", LinearLayout.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_order_projectName, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_order_projectCode, "field 'mTvProjectCode'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvStatus'", TextView.class);
    target.mMenuCapital = Utils.findRequiredViewAsType(source, R.id.menu_order_capital, "field 'mMenuCapital'", ListMenu.class);
    target.mMenuRate = Utils.findRequiredViewAsType(source, R.id.menu_order_rate, "field 'mMenuRate'", ListMenu.class);
    target.mMenuInterest = Utils.findRequiredViewAsType(source, R.id.menu_order_interest, "field 'mMenuInterest'", ListMenu.class);
    target.mMenuStartDate = Utils.findRequiredViewAsType(source, R.id.menu_order_startDate, "field 'mMenuStartDate'", ListMenu.class);
    target.mMenuEndDate = Utils.findRequiredViewAsType(source, R.id.menu_order_endDate, "field 'mMenuEndDate'", ListMenu.class);
    target.mMenuContract = Utils.findRequiredViewAsType(source, R.id.menu_order_contract, "field 'mMenuContract'", ListMenu.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field cleared here matches one assigned in the constructor. After unbinding, reading
    // any of them gives null.
    target.mLayoutRoot = null;
    target.mTvProjectName = null;
    target.mTvProjectCode = null;
    target.mTvStatus = null;
    target.mMenuCapital = null;
    target.mMenuRate = null;
    target.mMenuInterest = null;
    target.mMenuStartDate = null;
    target.mMenuEndDate = null;
    target.mMenuContract = null;

    this.target = null;
  }
}
