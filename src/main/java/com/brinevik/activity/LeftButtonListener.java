/*
 * Finishes the activity when AppState.leftButtonFunc is exactly "App.backToIndex()"; any other
 * value makes the click do nothing.
 */
package com.brinevik.activity;

import android.view.View;

import com.brinevik.app.AppState;

final class LeftButtonListener implements View.OnClickListener {
	private TitleBarUpdater updater;

	LeftButtonListener(TitleBarUpdater titleBarUpdater) {
		this.updater = titleBarUpdater;
	}

	@Override
	public final void onClick(View v) {
		if ("App.backToIndex()".equals(AppState.leftButtonFunc)) {
			this.updater.bridge.activity.finish();
		}
	}
}
