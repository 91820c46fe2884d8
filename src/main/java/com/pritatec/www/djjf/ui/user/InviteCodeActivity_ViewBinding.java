/*
 * Binds InviteCodeActivity's QR image view and invite-code text view from the layout, and nulls
 * both on unbind.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class InviteCodeActivity_ViewBinding<T extends InviteCodeActivity> implements Unbinder {
	protected T target;

	public InviteCodeActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type, so a wrong layout
		// fails at bind time.
		target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
		target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind call throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivQrCode = null;
		target.tvInviteCode = null;

		this.target = null;
	}
}
