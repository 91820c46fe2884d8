/*
 * Binds the two views of BrokerageDetailActivity into its fields by id when constructed, and sets
 * them back to null in unbind. findRequiredViewAsType fails if an id is absent from the layout or
 * has another view type. Only one unbind is allowed, because the first one clears target and a
 * second call then throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.cjj.MaterialRefreshLayout;

public class BrokerageDetailActivity_ViewBinding<T extends BrokerageDetailActivity> implements Unbinder {
  protected T target;

  public BrokerageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lvBrokerageRecord = Utils.findRequiredViewAsType(source, R.id.lv_brokerage_record, "field 'lvBrokerageRecord'", ListView.class);
    target.refreshBrokerageRecord = Utils.findRequiredViewAsType(source, R.id.refresh_brokerage_record, "field 'refreshBrokerageRecord'", MaterialRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvBrokerageRecord = null;
    target.refreshBrokerageRecord = null;

    this.target = null;
  }
}
