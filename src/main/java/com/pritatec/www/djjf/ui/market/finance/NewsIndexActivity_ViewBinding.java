/*
 * Finds the tab strip and the pager by id in the given view and assigns them to the activity's
 * @BindView fields; unbind sets them back to null. A missing id or a wrong view type makes
 * findRequiredViewAsType throw during construction. A second unbind throws IllegalStateException
 * because the target is cleared after the first call.
 */
package com.pritatec.www.djjf.ui.market.finance;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewsIndexActivity_ViewBinding<T extends NewsIndexActivity> implements Unbinder {
  protected T target;

  public NewsIndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_finance_index, "field 'mTab'", SlidingTabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_finance_index, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;
    target.mPager = null;

    this.target = null;
  }
}
