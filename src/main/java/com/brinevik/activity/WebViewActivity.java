/*
 * Shows a web page inside a native screen with a title bar, JavaScript enabled and a JsBridge
 * registered as "SysClientJs". loadPage reads webView, titleBarLayout and deviceInfo, so initViews
 * and initDeviceInfo must have run before it. The page is requested by POSTing form-encoded device
 * details to the intent's "loadUrl" extra. A touch on the page hides an open secure keyboard, and
 * alert() is shown as a native dialog.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.brinevik.ResourceHelper;
import com.brinevik.device.DeviceInfo;

/**
 * 显示动态业务页面
 * 
 * 
 */
public class WebViewActivity extends BaseActivity implements View.OnTouchListener {

	private WebView webView;
	private LinearLayout titleBarLayout;
	private JsBridge jsBridge;
	private DeviceInfo deviceInfo;

	@Override
	protected int getLayoutId() {
		return ResourceHelper.getLayoutId(this, "activity_webview");
	}

	@Override
	protected final void initViews() {
		webView = (WebView) findViewById(ResourceHelper.getIdentifierByType(
				this, "id", "wv"));
		webView.setOnTouchListener(this);

		LayoutInflater layoutInflater = LayoutInflater.from(this);

		View view = layoutInflater.inflate(ResourceHelper.getLayoutId(this,
				"title_bar"), null);
		// The generic title_bar layout goes here first; JsBridge replaces it with
		// title_bar_for_web when the page calls updateTitleInfo.
		titleBarLayout = (LinearLayout) findViewById(ResourceHelper
				.getIdentifierByType(this, "id", "title_bar_layout_register"));
		titleBarLayout.removeAllViews();
		titleBarLayout.addView(view);
	}

	@Override
	protected final void initDeviceInfo() {
		deviceInfo = new DeviceInfo(this);
	}

	/**
	 * 加载URL
	 */
	@Override
	protected final void loadPage() {
		Intent intent = getIntent();
		String loadUrl = intent.getStringExtra("loadUrl");

		ViewUtil viewUtil = new ViewUtil();

		// The bridge keeps the views from initViews, so it must be built after them.
		jsBridge = new JsBridge(this, webView, titleBarLayout);
		WebView webView = this.webView;
		WebViewActivity parentActivity = this;
		JsBridge bridge = jsBridge;
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		// LOAD_NO_CACHE sends every load to the network instead of the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setLongClickable(true);
		webView.setOnLongClickListener(viewUtil.getLongClickListener());
		webView.requestFocusFromTouch();
		webView.setFocusable(true);
		// Pages call the bridge as SysClientJs.method(...), which needs JavaScript enabled above.
		webView.addJavascriptInterface(bridge, "SysClientJs");
		webView.setWebViewClient(new LoadingWebViewClient(parentActivity,
				bridge,null));
		enableJsAlert(true);

		// 组包
		StringBuffer urlParamBuffer = new StringBuffer();
		// Builds key=value pairs joined by '&', with a trailing '&', e.g.
		// OSType=android&PHONE_FLAG=1&... . Device values are URL-encoded and null values become
		// empty.
		urlParamBuffer.append("OSType=android").append("&")
				.append("PHONE_FLAG=1").append("&").append("OS_FLAG=Y")
				.append("&")
				.append("AppVersion=" + encodeParam(deviceInfo.getAppVersion())).append("&")
				.append("DeviceId=" + encodeParam(deviceInfo.getImei())).append("&")
				.append("PhoneDisplay=" + encodeParam(deviceInfo.getScreenResolution())).append("&")
				.append("PhoneIp=" + encodeParam(deviceInfo.getLocalIp())).append("&")
				.append("PhoneManufacturer=" + encodeParam(deviceInfo.getManufacturer())).append("&")
				.append("PhoneModel=" + encodeParam(deviceInfo.getModel())).append("&")
				.append("ProvidersName=" + encodeParam(deviceInfo.getOperatorName())).append("&")
				.append("SystemVersion=" + encodeParam(deviceInfo.getOsVersion())).append("&");

		String urlParam = urlParamBuffer.toString();

		// 加载请求页面
		webView.postUrl(loadUrl, urlParam.getBytes());
	}

	/**
	 * URL-encodes value's string form as UTF-8, e.g. "a b" becomes "a+b", and null becomes "".
	 * UTF-8 is a charset Java always supports, so the catch branch returns the raw string only in
	 * theory.
	 */
	private static String encodeParam(Object value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 隐藏键盘对webView的遮挡
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_DOWN a visible keyboard is hidden. Returning false lets the WebView still
		// handle the touch.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (jsBridge.getKeyboard() != null) {
				if (jsBridge.getKeyboard().getKeyboardView().getVisibility() == 0) {
					jsBridge.getKeyboard().hide();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void finish() {
	
		super.finish();
	}

	/**
	 * 显示alert
	 */
	public void enableJsAlert(boolean enable) {
		// false removes the chrome client. true shows each alert() in a dialog that cannot be
		// cancelled, so OK is the only way out and always confirms the JsResult the page's script
		// is waiting on. Returning true marks the alert as handled here.
		if (!enable) {
			webView.setWebChromeClient(null);
		} else {
			final Activity activity = this;
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public final boolean onJsAlert(WebView view, String url,
						String message, final JsResult result) {
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
							activity).setTitle("提示：")
							.setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(
										DialogInterface dialog, int which) {
									result.confirm();
								}
							});

					alertBuilder.setCancelable(false);
					alertBuilder.create();
					alertBuilder.show();
					return true;
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
