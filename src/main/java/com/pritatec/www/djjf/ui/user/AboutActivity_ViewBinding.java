/*
 * Binds AboutActivity's three view fields to views found by id in the source view.
 * findRequiredViewAsType is given a field description for its error when a view is missing or has
 * the wrong type. unbind nulls those fields and drops the target.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.HeaderView;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.versionView = Utils.findRequiredViewAsType(source, R.id.versionView, "field 'versionView'", TextView.class);
    target.mImgQr = Utils.findRequiredViewAsType(source, R.id.img_qr_download, "field 'mImgQr'", ImageView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_about, "field 'headerView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of unbind, calling unbind a second time throws instead
    // of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versionView = null;
    target.mImgQr = null;
    target.headerView = null;

    this.target = null;
  }
}
