/*
 * Rebuilds the web title bar on the UI thread from the JSON passed to JsBridge.updateTitleInfo. It
 * hides a visible secure keyboard, inflates title_bar_for_web in place of the old views, sets the
 * title, shows or hides both buttons and attaches their listeners. Button actions are kept in the
 * bridge's buttonInfo and in AppState.leftButtonFunc, which the listeners read at click time.
 */
package com.brinevik.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.ResourceHelper;
import com.brinevik.app.AppState;

import org.json.JSONObject;

final class TitleBarUpdater implements Runnable {
	private final String titleJson;

	JsBridge bridge;

	TitleBarUpdater(JsBridge bridge, String titleJson) {
		this.titleJson = titleJson;
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		if (this.bridge.keyboard != null) {
			// 0 is the value of View.VISIBLE.
			if (this.bridge.keyboard.getKeyboardView().getVisibility() == 0) {
				this.bridge.keyboard.hide();
			}
		}

		try {
			// Expects title, leftButton{exist, func} and rightButton{exist, name, func}. A key
			// missing after the old views are removed is caught below and leaves the bar empty.
			JSONObject titleInfo = new JSONObject(titleJson);
			this.bridge.titleBar.setVisibility(View.VISIBLE);
			this.bridge.titleBar.removeAllViewsInLayout();

			LayoutInflater layoutInflater = LayoutInflater
					.from(this.bridge.activity);
			View view = layoutInflater.inflate(ResourceHelper.getLayoutId(
					this.bridge.activity, "title_bar_for_web"), null);

			this.bridge.leftButton = (ImageView) view
					.findViewById(ResourceHelper.getViewId(this.bridge.activity,
							"title_bar_for_web_left_button"));
			this.bridge.titleView = (TextView) view
					.findViewById(ResourceHelper.getViewId(this.bridge.activity,
							"title_bar_for_web_title_textview"));
			this.bridge.rightButton = (Button) view
					.findViewById(ResourceHelper.getViewId(this.bridge.activity,
							"title_bar_for_web_right_button"));
			this.bridge.titleView.setText(titleInfo.getString("title"));

			if (titleInfo.getJSONObject("leftButton").getBoolean("exist") == true) {
				this.bridge.leftButton.setVisibility(View.VISIBLE);
				// When exist is false the earlier func stays in AppState, but the button is
				// invisible and takes no clicks.
				AppState.leftButtonFunc = titleInfo.getJSONObject("leftButton")
						.getString("func");
			} else {
				this.bridge.leftButton.setVisibility(View.INVISIBLE);
			}

			this.bridge.leftButton
					.setOnClickListener(new LeftButtonListener(this));

			if (titleInfo.getJSONObject("rightButton").getBoolean("exist") == true) {
				this.bridge.rightButton.setVisibility(View.VISIBLE);
				this.bridge.buttonInfo = titleInfo.getJSONObject("rightButton");
				this.bridge.rightButton.setText(this.bridge.buttonInfo
						.getString("name"));
			} else {
				this.bridge.rightButton.setVisibility(View.INVISIBLE);
			}

			this.bridge.rightButton
					.setOnClickListener(new RightButtonListener(this));
			this.bridge.titleBar.addView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
