/*
 * Connects a FloorProjectLimitLayout to its list: the constructor finds R.id.projectLayout in
 * source as a DListView and assigns it to the target. unbind nulls that field and the saved
 * target.
 */
package com.pritatec.www.djjf.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class FloorProjectLimitLayout_ViewBinding<T extends FloorProjectLimitLayout> implements Unbinder {
  protected T target;

  public FloorProjectLimitLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.projectLayout = Utils.findRequiredViewAsType(source, R.id.projectLayout, "field 'projectLayout'", DListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectLayout = null;

    this.target = null;
  }
}
