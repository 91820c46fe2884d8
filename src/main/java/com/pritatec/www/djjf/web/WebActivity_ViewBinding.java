/*
 * Fills WebActivity's mContentLayout and mProgress by finding required views of the given types by
 * id under source. unbind clears them and the target, and throws if called a second time.
 */
package com.pritatec.www.djjf.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.flayout_web_content, "field 'mContentLayout'", FrameLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_web, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentLayout = null;
    target.mProgress = null;

    this.target = null;
  }
}
