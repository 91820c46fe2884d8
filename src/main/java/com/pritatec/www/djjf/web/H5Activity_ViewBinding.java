/*
 * Fills H5Activity's webview and swipeRefreshLayout by finding required views of the given types
 * by id under source. unbind clears them and the target, and throws if called a second time.
 */
package com.pritatec.www.djjf.web;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class H5Activity_ViewBinding<T extends H5Activity> implements Unbinder {
  protected T target;

  public H5Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
