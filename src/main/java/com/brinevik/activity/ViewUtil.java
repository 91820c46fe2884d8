package com.brinevik.activity;

import android.view.View;

public final class ViewUtil {

	/**
	 * Consumes long presses, so the WebView shows no text selection or copy menu.
	 */
	public final View.OnLongClickListener getLongClickListener() {
		return new ViewUtil$1(this);
	}
}
