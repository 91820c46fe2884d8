/*
 * Connects WealthDetailActivity's ten view fields to the views in the given source layout, and
 * clears them again on unbind. The constructor looks up each view by id and assigns it directly to
 * the activity's field. Lookups are required, so a missing id or a view of the wrong type fails at
 * bind time rather than later. There are no listeners here, so unbind only has to null the fields.
 */
package com.pritatec.www.djjf.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

import lecho.lib.hellocharts.view.PieChartView;

public class WealthDetailActivity_ViewBinding<T extends WealthDetailActivity> implements Unbinder {
  protected T target;

  public WealthDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call checks both that the id exists in source and that the view is a PieChartView or
    // TextView; the quoted field name is used in the failure message.
    target.mChartWealth = Utils.findRequiredViewAsType(source, R.id.chart_wealth, "field 'mChartWealth'", PieChartView.class);
    target.mChartBorrow = Utils.findRequiredViewAsType(source, R.id.chart_borrow, "field 'mChartBorrow'", PieChartView.class);
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_wealth_sum, "field 'mTvSum'", TextView.class);
    target.mTvValid = Utils.findRequiredViewAsType(source, R.id.tv_wealth_valid, "field 'mTvValid'", TextView.class);
    target.mTvFrozen = Utils.findRequiredViewAsType(source, R.id.tv_wealth_frozen, "field 'mTvFrozen'", TextView.class);
    target.mTvCapital = Utils.findRequiredViewAsType(source, R.id.tv_wealth_capital, "field 'mTvCapital'", TextView.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_wealth_interest, "field 'mTvInterest'", TextView.class);
    target.mTvBorrowAmt = Utils.findRequiredViewAsType(source, R.id.tv_borrow_amt, "field 'mTvBorrowAmt'", TextView.class);
    target.mTvBorrowInterest = Utils.findRequiredViewAsType(source, R.id.tv_borrow_interest, "field 'mTvBorrowInterest'", TextView.class);
    target.mTvBorrowFee = Utils.findRequiredViewAsType(source, R.id.tv_borrow_fee, "field 'mTvBorrowFee'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChartWealth = null;
    target.mChartBorrow = null;
    target.mTvSum = null;
    target.mTvValid = null;
    target.mTvFrozen = null;
    target.mTvCapital = null;
    target.mTvInterest = null;
    target.mTvBorrowAmt = null;
    target.mTvBorrowInterest = null;
    target.mTvBorrowFee = null;

    // Dropping the reference to the activity lets it be released while the binding object is still
    // held.
    this.target = null;
  }
}
