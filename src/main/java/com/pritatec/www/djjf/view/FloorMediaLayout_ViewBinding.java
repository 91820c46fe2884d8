/*
 * Connects a FloorMediaLayout to its list: the constructor looks up R.id.mediaLayout in source as
 * a DListView and stores it in the target's field. unbind nulls that field and the saved target.
 */
package com.pritatec.www.djjf.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class FloorMediaLayout_ViewBinding<T extends FloorMediaLayout> implements Unbinder {
  protected T target;

  public FloorMediaLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.mediaLayout, "field 'mediaLayout'", DListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mediaLayout = null;

    this.target = null;
  }
}
