/*
 * Binds the list field of a LimitListActivity from a root view, requiring that view to exist, and
 * clears it on unbind; calling unbind a second time throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class LimitListActivity_ViewBinding<T extends LimitListActivity> implements Unbinder {
  protected T target;

  public LimitListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvData = null;

    this.target = null;
  }
}
