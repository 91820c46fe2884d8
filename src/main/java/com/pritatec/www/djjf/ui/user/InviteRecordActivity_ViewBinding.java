/*
 * Binds InviteRecordActivity's list view and refresh layout from the layout, and nulls them on
 * unbind.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.cjj.MaterialRefreshLayout;

public class InviteRecordActivity_ViewBinding<T extends InviteRecordActivity> implements Unbinder {
	protected T target;

	public InviteRecordActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or has another type, so a wrong layout fails
		// here rather than in setupAdapter or setRefreshListener.
		target.lvInviteRecord = Utils.findRequiredViewAsType(source, R.id.lv_invite_record, "field 'lvInviteRecord'", ListView.class);
		target.refreshInviteRecord = Utils.findRequiredViewAsType(source, R.id.refresh_invite_record, "field 'refreshInviteRecord'", MaterialRefreshLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.lvInviteRecord = null;
		target.refreshInviteRecord = null;

		this.target = null;
	}
}
