/*
 * Keeps every link followed inside the given WebView and brackets each page load with the JsBridge
 * wait panel: onPageStarted shows it, while onPageFinished and onReceivedError hide it. On a load
 * error it steps back in history or, with no history, shows a short inline error page. On any SSL
 * error the load is cancelled.
 */
package com.brinevik.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import org.apache.http.cookie.Cookie;

final public class LoadingWebViewClient extends WebViewClient {
	private ProgressDialog progressDialog;
	private JsBridge waitPanel;
	private Activity activity;

	/**
	 * waitPanel is set after the private constructor builds the dialog. It must not be null, since
	 * every page callback calls it without a check.
	 */
	public LoadingWebViewClient(Activity activity, JsBridge waitPanel,
			List<Cookie> cookies) {
		this(activity);
		this.waitPanel = waitPanel;
	}

	private LoadingWebViewClient(Activity activity) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		this.activity = activity;
	}

	@Override
	final public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 同步cookie
		CookieSyncManager.createInstance(activity);

		// 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
		view.requestFocus();
		view.loadUrl(url);

		// Returning true tells the WebView that the client handled the URL, so the loadUrl call
		// above is what loads it.
		return true;
	}

	@Override
	final public void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {
		waitPanel.hideWaitPanel();
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			webView.loadDataWithBaseURL("about:blank",
					"<html><head></head><body>网络联接有问题</body></html>",
					"text/html", "utf-8", null);
		}
	}

	@Override
	final public void onPageStarted(WebView view, String url, Bitmap favicon) {
		waitPanel.showWaitPanel("");
	}

	@Override
	final public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		waitPanel.hideWaitPanel();
	}

	@Override
	final public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		handler.cancel();
	}
}
