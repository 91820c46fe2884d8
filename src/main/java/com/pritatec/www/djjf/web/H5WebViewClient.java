package com.pritatec.www.djjf.web;

import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of H5Activity: links the app knows are opened through the same url handler chain
 * as the other web pages, and the pull-to-refresh spinner stops when a page has loaded.
 */
public class H5WebViewClient extends WebViewClient {

    private final H5Activity activity;

    public H5WebViewClient(H5Activity activity) {
        this.activity = activity;
        CookieSyncManager.createInstance(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UrlHandler handler = new IntentUrlHandler();
        handler.setNext(new ExternalUrlHandler());
        if (handler.handle(activity, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
