/*
 * Activity that shows a document from a URL in a WebView by loading a small HTML page whose
 * full-size iframe points at the Google Docs viewer with that URL as a parameter. It reads the
 * same CommonWebViewActivity_ intent keys as EvaluationWebViewActivity and sets up the navigation
 * bar's title and back and close buttons the same way. Back steps through the WebView history
 * before leaving. Unlike that activity it takes no query string and sets no alert handler or error
 * page.
 */
package com.pritatec.www.djjf.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.utils.Logger;
import com.drabera.dj.libs.base.utils.ViewFinder;
import org.apache.commons.lang3.StringUtils;
import com.drabera.dj.libs.base.view.NavbarController;

public class PDFWebViewActivity extends BaseV2Activity {

    @BindView(R.id.webView)
    WebView webView;
    private String title;
    private String url;
    private boolean supportZoom = false;

    public static void start(Context context, String url, String title) {
        // The short form turns zoom off.
        start(context, url, title, false);
    }

    public static void start(Context context, String url, String title, boolean supportZoom) {
        Intent intent = new Intent(context, PDFWebViewActivity.class);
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
        // Read before initWebView, which applies it to the zoom settings.
        supportZoom = getIntent().getBooleanExtra("CommonWebViewActivity_supportZoom", false);
        initWebView();  //初始化WebView
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                    //支持与Js交互
        // 缩放操作
        settings.setDisplayZoomControls(false);   //隐藏原生的缩放控件
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(this.supportZoom);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        settings.setDatabaseEnabled(true);

        //开启地理定位
        settings.setGeolocationEnabled(true);
        webView.setWebViewClient(new PdfWebViewClient());

        url = getIntent().getStringExtra("CommonWebViewActivity_url");
        Logger.warn("intent data=", title, url);
        //加载需要显示的网页
        if (StringUtils.isNotBlank(url)) {
            String path = String.format("<iframe src='http://docs.google.com/gview?embedded=true&url=" +
                    "%s' width='100%%' height='100%%' style='border: none;'></iframe>", TextUtils.htmlEncode(Uri.encode(url)));
            // The HTML is passed inline with a null base URL, so the page itself is not fetched
            // and only the iframe loads from the network.
            webView.loadDataWithBaseURL(null, path, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);


        // The left view holds two buttons: back goes through handleBack and close finishes the
        // activity.
        View backView = View.inflate(activity, R.layout.navi_leftview, null);
        ViewFinder.findViewById(backView, R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        ViewFinder.findViewById(backView, R.id.closeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navbar.setLeftView(backView);

        title = getIntent().getStringExtra("CommonWebViewActivity_title");
        navbar.setCenterText(title);
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
        navbar.setBackgroundColor(getResources().getColor(R.color.title_bg));
    }


    @Override
    protected void handleBack() {
        // Goes back within the WebView first and leaves through the superclass only when there is
        // no history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.handleBack();
        }
    }

    private class PdfWebViewClient extends WebViewClient {

        /**
         * Returning true after loading the URL here keeps every navigation, including links inside
         * the viewer page, within this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.warn(url);
            view.loadUrl(url); //不可删除，否则页面不会加载
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.warn(url);
        }

    }
}
