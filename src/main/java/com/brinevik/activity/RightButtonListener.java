/*
 * On each click, runs the "func" of the bridge's current buttonInfo as JavaScript in the WebView;
 * a missing key is printed and ignored.
 */
package com.brinevik.activity;

import android.view.View;

import org.json.JSONException;

final class RightButtonListener implements View.OnClickListener {
	private TitleBarUpdater updater;

	RightButtonListener(TitleBarUpdater titleBarUpdater) {
		this.updater = titleBarUpdater;
	}

	@Override
	public final void onClick(View v) {
		try {
			this.updater.bridge.webView.loadUrl("javascript:"
					+ this.updater.bridge.buttonInfo.getString("func"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
