package com.pritatec.www.djjf.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.widget.AlertDialog2;
import com.drabera.dj.libs.base.utils.Logger;
import com.drabera.dj.libs.base.utils.ViewFinder;
import com.drabera.dj.libs.base.view.NavbarController;

/**
 * Shows a web page in a WebView under a navbar with back and close controls. Callers launch it
 * through start or startWithOptions, which pack URL, title, zoom flag and query parameters into
 * intent extras. onCreate reads them, configures the WebView and loads the page, while initNavbar
 * reads the title. Back walks the WebView's history before leaving the screen, page alerts become
 * app dialogs, main-frame load errors replace the page body with a short message, and a retry from
 * the tip UI reloads the page.
 */
public class CommonWebViewActivity extends BaseV2Activity {

    private static final String KEY_URL = "CommonWebViewActivity_url";
    private static final String KEY_PARAMS = "CommonWebViewActivity_params";

    private static final String KEY_TITLE = "CommonWebViewActivity_title";
    private static final String KEY_SUPPORT_ZOOM = "CommonWebViewActivity_supportZoom";
    public static void start(Context context, String url, String title) {
        // Zoom off and empty params, so the URL is loaded unchanged.
        startWithOptions(context, url, title, false,"");
    }

    public static void startWithOptions(Context context,String url, String title, boolean supportZoom,String params) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SUPPORT_ZOOM, supportZoom);
        intent.putExtra(KEY_PARAMS,params);
        context.startActivity(intent);
    }

    private String url;
    private String title;
    private String params;
    //The container of web view
    @BindView(R.id.webView) WebView webView;

    private boolean supportZoom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which finds the WebView in this content; supportZoom
        // is read before initWebView because initWebView applies it.
        setContentView(R.layout.activity_webview1);
        ButterKnife.bind(this);
        supportZoom = getIntent().getBooleanExtra(KEY_SUPPORT_ZOOM, false);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // The same flag turns on pinch zoom and the built-in controls, while their on-screen
        // buttons stay hidden.
        webSettings.setSupportZoom(supportZoom);
        webSettings.setBuiltInZoomControls(supportZoom);

        //设置支持第三方cookie
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance()
                    .setAcceptThirdPartyCookies(webView, true );
        }

        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new JsAlertChromeClient());

        url = getIntent().getStringExtra(KEY_URL);
        params = getIntent().getStringExtra(KEY_PARAMS);

        Logger.warn("intent data=", title, url);
        // A null, empty or whitespace-only URL loads nothing. With params the query is appended
        // after a question mark: url page with params a=1 loads page?a=1.
        if(org.apache.commons.lang3.StringUtils.isNotBlank(url)) {
            if (TextUtils.isEmpty(params)){
                webView.loadUrl(url);
            }else {
                url = String.format("%s?%s", url,params);
                Log.d("params",params);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        // Replaces the default left side with back, which goes through handleBack and so the web
        // history, and close, which finishes the screen at once.
        View leftView = View.inflate(activity, R.layout.navi_leftview, null);
        ViewFinder.findViewById(leftView, R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        ViewFinder.findViewById(leftView, R.id.closeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navbar.setLeftView(leftView);
        // The title is read from the intent here rather than in onCreate.
        title = getIntent().getStringExtra(KEY_TITLE);
        navbar.setCenterText(title);
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
        navbar.setBackgroundColor(getResources().getColor(R.color.title_bg));
    }

    @Override
    protected void handleBack() {
        // Steps back in the WebView's history while there is any; only at the first page does back
        // leave the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.handleBack();
        }
    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {
        // Reached as the PromptCallback retry, so a retry reloads the current page.
        webView.reload();
    }

    /**
     * 网页弹窗展示
     */
    class JsAlertChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            // The dialog is posted to the UI thread, while result.cancel below runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog2(CommonWebViewActivity.this).build()
                            .setTitle("示例应用-风险测评")
                            .setMessage(message)
                            .setNegativeButton("确定", null)
                            .show();
                }
            });

            // Cancelling right away lets the page's alert return without waiting for the dialog;
            // returning true keeps the WebView from showing its own dialog.
            result.cancel();
            return true;

        }
    }

    private class PageWebViewClient extends WebViewClient {

        /**
         * Every navigation is loaded in this same WebView; returning true stops the default
         * handling.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.warn(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.warn(url);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of images, scripts and other subresources are ignored; only the main page
            // triggers the message.
            if (!request.isForMainFrame()) {
                return;
            }
            Logger.warn("断网咯");
            String errorHtml = "Page NO FOUND\uff01";
            // Replaces the current body with the message through a javascript: URL.
            String url = "javascript:document.body.innerHTML=\"" + errorHtml + "\"";
            view.loadUrl(url);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 this variant does nothing, so the newer callback above is the only one
            // that writes the message there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Logger.warn("断网咯");
                String errorHtml = "Page NO FOUND\uff01";
                String url = "javascript:document.body.innerHTML=\"" + errorHtml + "\"";
                view.loadUrl(url);

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each finished page shows the layout again and clears any tips.
            showLoadingTip();
        }
    }

}
