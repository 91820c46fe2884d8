/*
 * Looks up the swipe layout and the recycler view by id, casts them into TradeRecordActivity's
 * fields, and nulls both on unbind. No listeners are attached here, since the activity registers
 * its own refresh and scroll listeners.
 */
package com.pritatec.www.djjf.ui.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class TradeRecordActivity_ViewBinding<T extends TradeRecordActivity> implements Unbinder {
  protected T target;

  public TradeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_listview, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipe = null;
    target.mRvRecord = null;

    this.target = null;
  }
}
