/*
 * Sends clicks on the rb_friend and rb_partner views to InviteRebateActivity.inviteFriend and
 * partner, and removes both listeners on unbind. It assigns no fields of the activity.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class InviteRebateActivity_ViewBinding<T extends InviteRebateActivity> implements Unbinder {
	protected T target;

	private View friendView;
	private View partnerView;

	public InviteRebateActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Throws if the layout lacks this id, so both tab views must be present.
		View view = Utils.findRequiredView(source, R.id.rb_friend, "method 'inviteFriend'");
		friendView = view;
		// The debounced listener ignores further clicks until the current one has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.inviteFriend();
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_partner, "method 'partner'");
		partnerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.partner();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Throws on a second unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		friendView.setOnClickListener(null);
		friendView = null;
		partnerView.setOnClickListener(null);
		partnerView = null;

		this.target = null;
	}
}
