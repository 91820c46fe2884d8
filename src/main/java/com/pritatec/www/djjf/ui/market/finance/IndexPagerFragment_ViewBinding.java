/*
 * Looks up the five views the fragment marks with @BindView in the given root view and assigns
 * them to the fragment's fields. unbind sets those fields back to null. findRequiredViewAsType
 * throws, naming the field, when an id is not found or the view has a different type, so the
 * layout must contain all five. unbind works once: the target is cleared at the end, so a second
 * call throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.market.finance;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.autopager.AutoScrollViewPager;

public class IndexPagerFragment_ViewBinding<T extends IndexPagerFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect a repeated call.
   */
  protected T target;

  public IndexPagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_finance_root, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_finance_banner, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.pager_finance_banner, "field 'mBannerPager'", AutoScrollViewPager.class);
    target.mFinanceListView = Utils.findRequiredViewAsType(source, R.id.rv_finance_list, "field 'mFinanceListView'", RecyclerView.class);
    target.mLayoutBanner = Utils.findRequiredViewAsType(source, R.id.fl_finance_banner, "field 'mLayoutBanner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails loudly instead of silently nulling fields that may belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.mAppBarLayout = null;
    target.mBannerPager = null;
    target.mFinanceListView = null;
    target.mLayoutBanner = null;

    this.target = null;
  }
}
