/*
 * Shows a web page in a WebView; launch passes the URL, the title and the zoom choice as intent
 * extras. onCreate reads the zoom flag, then initWebView sets up the settings and loads the URL.
 * initNavbar builds a left view: its back control steps through the page history and its close
 * control leaves the screen. Links clicked in the page load in the same WebView.
 */
package com.pritatec.www.djjf.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.drabera.dj.libs.base.utils.Logger;
import com.drabera.dj.libs.base.utils.ViewFinder;
import com.drabera.dj.libs.base.utils.lang3.StringChecks;
import com.drabera.dj.libs.base.view.NavbarController;

public class HelpCenterActivity extends BaseV2Activity {


    @BindView(R.id.webView)
    WebView webView;
    private boolean supportZoom = false;
    private String url, title;

    /**
     * Opens the page with zoom turned off.
     */
    public static void launch(Context context, String url, String title) {
        launch(context, url, title, false);
    }

    public static void launch(Context context, String url, String title, boolean supportZoom) {
        Intent intent = new Intent(context, HelpCenterActivity.class);
        // These extra keys must match the ones read in onCreate, initWebView and initNavbar.
        intent.putExtra("CommonWebViewActivity_url", url);
        intent.putExtra("CommonWebViewActivity_title", title);
        intent.putExtra("CommonWebViewActivity_supportZoom", supportZoom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview1);

        ButterKnife.bind(this);
        // Must be read before initWebView, which applies it to the zoom settings.
        supportZoom = getIntent().getBooleanExtra("CommonWebViewActivity_supportZoom", false);
        initWebView();


    }


    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, database and geolocation support are turned on for the page. Zoom follows
        // supportZoom, but the on-screen zoom buttons stay hidden even when zoom is allowed.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setSupportZoom(supportZoom);
        webSettings.setBuiltInZoomControls(supportZoom);


        // setAcceptThirdPartyCookies exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);


        webView.setWebViewClient(new HelpWebViewClient());
        url = getIntent().getStringExtra("CommonWebViewActivity_url");

        Logger.warn("intent data=", title, url);
        // An empty or missing URL leaves the WebView blank.
        if (StringChecks.hasText(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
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
        title = getIntent().getStringExtra("CommonWebViewActivity_title");
        navbar.setCenterText(title);
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
        navbar.setBackgroundColor(getResources().getColor(R.color.title_bg));
    }



    /**
     * 返回
     */
    @Override
    protected void handleBack() {
        // Back first walks the WebView history. For example, after following two links it takes
        // two presses to return to the first page. Only then does it fall through to the base
        // activity's back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.handleBack();
        }
    }

    private class HelpWebViewClient extends WebViewClient {

        @Override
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
    }
}
