/*
 * Connects the homeView, investView and meView fields of a Tabbar to the TabItemView children with
 * matching ids in source. The lookup fails if any of them is missing or of another type. unbind
 * clears all three fields and the saved target.
 */
package com.pritatec.www.djjf.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class Tabbar_ViewBinding<T extends Tabbar> implements Unbinder {
  protected T target;

  public Tabbar_ViewBinding(T target, View source) {
    this.target = target;

    target.homeView = Utils.findRequiredViewAsType(source, R.id.homeView, "field 'homeView'", TabItemView.class);
    target.investView = Utils.findRequiredViewAsType(source, R.id.investView, "field 'investView'", TabItemView.class);
    target.meView = Utils.findRequiredViewAsType(source, R.id.meView, "field 'meView'", TabItemView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeView = null;
    target.investView = null;
    target.meView = null;

    this.target = null;
  }
}
