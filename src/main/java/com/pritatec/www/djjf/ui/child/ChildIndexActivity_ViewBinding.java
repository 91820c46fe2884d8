/*
 * Binds ChildIndexActivity's list and refresh-layout fields to views found under source, failing
 * at once if either is missing or of another type, and nulls them again on unbind.
 */
package com.pritatec.www.djjf.ui.child;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class ChildIndexActivity_ViewBinding<T extends ChildIndexActivity> implements Unbinder {
  protected T target;

  public ChildIndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", ListView.class);
    target.mSwipeRefreshLayoutHome = Utils.findRequiredViewAsType(source, R.id.zh_swipeRefreshLayout_home, "field 'mSwipeRefreshLayoutHome'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSwipeRefreshLayoutHome = null;

    this.target = null;
  }
}
