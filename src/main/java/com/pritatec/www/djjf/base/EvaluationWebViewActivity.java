/*
 * Activity showing one web page in a WebView, with a title and back and close buttons in the
 * navigation bar. URL, title, zoom flag and an optional query string come from the intent built by
 * start(), and a query string, when present, is appended after a '?'. Links open in the same
 * WebView, page alerts appear as a native dialog, main-frame load errors replace the page body
 * with fixed text, and back steps through the WebView history before leaving. On destroy it posts
 * an account settings request and only logs the reply.
 */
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
import com.pritatec.www.djjf.api.AccountApi;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.widget.AlertDialog2;
import com.drabera.dj.libs.base.utils.Logger;
import com.drabera.dj.libs.base.utils.ViewFinder;
import org.apache.commons.lang3.StringUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一个简单的浏览器
 */

public class EvaluationWebViewActivity extends BaseV2Activity {

    @BindView(R.id.webView)
    WebView webView;
    private String title;
    private String url;
    private String params;
    private boolean supportZoom = false;

    public static void start(Context context, String url, String title, String params) {
        // The short form turns zoom off.
        start(context, url, title, false, params);
    }

    /**
     * onCreate, initWebView and initNavbar read these same "CommonWebViewActivity_" keys
     * back, so a renamed key must change on both sides.
     */
    public static void start(Context context, String url, String title, boolean supportZoom, String params) {
        Intent intent = new Intent(context, EvaluationWebViewActivity.class);
        intent.putExtra("CommonWebViewActivity_url", url);
        intent.putExtra("CommonWebViewActivity_title", title);
        intent.putExtra("CommonWebViewActivity_supportZoom", supportZoom);
        intent.putExtra("CommonWebViewActivity_params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview1);
        ButterKnife.bind(this);
        // Read before initWebView, because the zoom settings are applied there.
        supportZoom = getIntent().getBooleanExtra("CommonWebViewActivity_supportZoom", false);
        initWebView();  //初始化WebView
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);                    //支持与Js交互
        // 缩放操作
        settings.setDisplayZoomControls(false);   //隐藏原生的缩放控件
        // One flag drives both zoom support and pinch zooming, while the on-screen zoom buttons
        // stay hidden either way.
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(this.supportZoom);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Per-WebView third-party cookie acceptance can only be set from Lollipop on, so older
            // versions skip it.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        settings.setDatabaseEnabled(true);

        //开启地理定位
        settings.setGeolocationEnabled(true);

        webView.setWebViewClient(new EvaluationWebViewClient());
        // alert响应
        webView.setWebChromeClient(new JsAlertChromeClient());

        url = getIntent().getStringExtra("CommonWebViewActivity_url");
        params = getIntent().getStringExtra("CommonWebViewActivity_params");
        Logger.warn("intent data=", title, url);
        //加载需要显示的网页
        if (StringUtils.isNotBlank(url)) {
            if (TextUtils.isEmpty(params)) {
                webView.loadUrl(url);
            } else {
                url = String.format("%s?%s", url, params);//拼接params参数。没有的话默认。
                Log.d("params", params);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);


        // The left view holds two buttons: back goes through handleBack and the WebView history,
        // while close finishes the activity at once.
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
        // Goes back within the page history first and leaves through the superclass only once the
        // WebView has nothing to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.handleBack();
        }
    }

    @Override
    protected void onDestroy() {
        fetchData();
        super.onDestroy();
    }

    @Override
    public void onPrompt(ErrorPrompt errorPrompt) {
        webView.reload();
    }

    private class EvaluationWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.warn(url);
            view.loadUrl(url); //不可删除，否则页面不会加载
            // Returning true after loading the URL here keeps every link inside this WebView.
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.warn(url);
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.warn("断网咯");
            // Only a failed main-frame load replaces the page body; failures of sub-resources such
            // as images are logged and otherwise ignored.
            if (request.isForMainFrame()) {
                view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND！" + "\"");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This older overload acts only below API 23, leaving newer systems to the
            // request-based overload above.
            if (Build.VERSION.SDK_INT < 23) {
                Logger.warn("断网咯");
                view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND！" + "\"");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, including pages reached through links.
            showLoadingTip();
        }


    }

    class JsAlertChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            EvaluationWebViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog2(EvaluationWebViewActivity.this).build().setTitle("示例平台-风险测评").setMessage(message).setNegativeButton("确定", null).show();
                }
            });

            // cancel() ends the script's alert at once, so the page does not wait on the native
            // dialog, and returning true suppresses the WebView's own alert.
            result.cancel();
            return true;
        }
    }


    public void fetchData() {
        AccountApi.postAccountSettings(this, new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("json", json);
            }
        });
    }
}
