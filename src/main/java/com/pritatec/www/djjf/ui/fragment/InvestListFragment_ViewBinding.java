/*
 * Wires the four view fields of InvestListFragment to the views with matching ids under a given
 * root, and nulls them again on unbind. The constructor fails if any id is missing or has the
 * wrong view type, through Utils.findRequiredViewAsType.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.CategorySiftView;
import com.cjj.MaterialRefreshLayout;

public class InvestListFragment_ViewBinding<T extends InvestListFragment> implements Unbinder {
  protected T target;

  public InvestListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.categorySiftView = Utils.findRequiredViewAsType(source, R.id.categorySiftView, "field 'categorySiftView'", CategorySiftView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_fragment, "field 'lv'", ListView.class);
    target.refresh_category = Utils.findRequiredViewAsType(source, R.id.refresh_category, "field 'refresh_category'", MaterialRefreshLayout.class);
    target.rlNoContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rlNoContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categorySiftView = null;
    target.lv = null;
    target.refresh_category = null;
    target.rlNoContent = null;

    this.target = null;
  }
}
