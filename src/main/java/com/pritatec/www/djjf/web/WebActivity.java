/*
 * Shows a web page in a WebView built in code and placed in the content frame, set up from a
 * WebSettings object passed in the intent. Title and progress callbacks from WebViewConfigurator
 * update the navbar title and the progress bar. The page loads as a GET when loadType is 1, and as
 * a POST of postData otherwise. The WebView is destroyed with the activity.
 */
package com.pritatec.www.djjf.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;

import java.io.Serializable;
import java.nio.charset.Charset;

public class WebActivity extends BaseV2Activity {

    @BindView(R.id.flayout_web_content)
    FrameLayout mContentLayout;
    @BindView(R.id.progress_web)
    ProgressBar mProgress;

    private WebView webView;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Without a "WebSettings" extra, a default instance is used.
        Serializable serializable = getIntent().getSerializableExtra("WebSettings");
        if (serializable != null) {
            webSettings = (WebSettings) serializable;
        } else {
            webSettings = new WebSettings();
        }
        initWebView();
    }

    private void initWebView() {
        webView = new WebView(this);
        mContentLayout.addView(webView);

        WebViewConfigurator configurator = new WebViewConfigurator(webView, this);
        // The setters chain and configureClients comes last, taking in the listeners set before
        // it.
        configurator.setClearCookies(webSettings.isShowTitleBar())
                .enableZoom(webSettings.isShowProgress())
                .setTitleListener(titleCallback)
                .setProgressListener(progressCallback)
                .configureClients();
        if (webSettings.getLoadType() == 1) {
            webView.loadUrl(webSettings.getUrl());
        } else {
            // postData is encoded with the platform's default charset before it is sent.
            webView.postUrl(webSettings.getUrl(), webSettings.getPostData().getBytes(Charset.defaultCharset()));
        }

    }

    /**
     * Field initializers run before onCreate, so both callbacks exist when initWebView passes them
     * on.
     */
    private WebViewConfigurator.TitleListener titleCallback = new WebViewConfigurator.TitleListener() {
        @Override
        public void onTitleReceived(boolean isLocal, String title) {
            // A non-empty preset title replaces the page title only for local pages; otherwise the
            // received title is shown.
            if (isLocal && !TextUtils.isEmpty(webSettings.getTitle())) {
                getNavbar().setCenterText(webSettings.getTitle());
            } else {
                getNavbar().setCenterText(title);
            }
        }
    };

    private WebViewConfigurator.ProgressListener progressCallback = new WebViewConfigurator.ProgressListener() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and shows again with the new value for anything less, so a new
            // load brings it back.
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is cleared afterwards.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
