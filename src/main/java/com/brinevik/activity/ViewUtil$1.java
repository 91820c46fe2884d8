/*
 * Long-click listener whose onLongClick returns true, consuming every long press.
 */
package com.brinevik.activity;

import android.view.View;

final class ViewUtil$1 implements View.OnLongClickListener {

	ViewUtil$1(ViewUtil viewUtil) {
	}

	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}
