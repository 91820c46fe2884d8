/*
 * Stacks a horizontal progress bar above a WebView in a RelativeLayout, both at full width.
 * NewPayActivity takes both through the getters to load pages and show progress.
 */
package com.misavik.mobilenewpay;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class NewPayWebview extends RelativeLayout {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public NewPayWebview(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar's height is 8 raw pixels, not dp.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 8);
        // An id is needed so the WebView's BELOW rule can refer to the bar; the WebView then fills
        // the space under it.
        mProgressBar.setId(1);
        addView(mProgressBar, lp);
        mWebView = new WebView(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, mProgressBar.getId());
        addView(mWebView, lp);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }
}
