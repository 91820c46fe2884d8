package com.brinevik.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the bank H5 screens: onCreate sets the layout from getLayoutId, then runs initViews,
 * initDeviceInfo and loadPage in that order (loadPage reads the device info and the views).
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initViews();
		initDeviceInfo();
		loadPage();
	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

	protected abstract void initDeviceInfo();

	protected abstract void loadPage();
}
