/*
 * Sets HomeFragment's two bound view fields from the given root view, and unbind sets them back to
 * null. findRequiredViewAsType fails when a view with the id is missing or has another type. A
 * second unbind throws, because the first one clears target.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
    target.mSwipeRefreshLayoutHome = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_home, "field 'mSwipeRefreshLayoutHome'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSwipeRefreshLayoutHome = null;

    this.target = null;
  }
}
