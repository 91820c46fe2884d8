/*
 * Connects a FloorNewsLayout to its list: the constructor looks up R.id.newsLayout in source as a
 * DListView and assigns it to the target. unbind nulls that field and the saved target.
 */
package com.pritatec.www.djjf.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class FloorNewsLayout_ViewBinding<T extends FloorNewsLayout> implements Unbinder {
  protected T target;

  public FloorNewsLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.newsLayout = Utils.findRequiredViewAsType(source, R.id.newsLayout, "field 'newsLayout'", DListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsLayout = null;

    this.target = null;
  }
}
