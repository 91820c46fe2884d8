/*
 * Binds HelpCenterActivity's WebView field from the layout and clears it on unbind.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class HelpCenterActivity_ViewBinding<T extends HelpCenterActivity> implements Unbinder {
	protected T target;

	public HelpCenterActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if the layout has no such id or the view is not a WebView.
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Calling unbind a second time throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.webView = null;

		this.target = null;
	}
}
