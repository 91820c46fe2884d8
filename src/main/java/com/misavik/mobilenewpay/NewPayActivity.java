/*
 * Runs a payment page in a WebView. onCreate reads an AuthInfo map from the intent extras, builds
 * a full-screen KeyboardLayout around a NewPayWebview, configures the WebView and posts the map's
 * fields as a form body to the payment gateway. PayWebViewClient keeps navigation inside the
 * WebView and closes the activity once the callback page is requested, and the chrome client
 * drives the progress bar. The back key and one keyboard state are handed to JavaScript functions
 * on the loaded page, and onDestroy tears the WebView down.
 */
package com.misavik.mobilenewpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 网页接入支付activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewPayActivity extends Activity {

    private WebView webView;
    private NewPayWebview webviewContainer;
    private ProgressBar progressBar;
    /**
     * Starts as an empty map, which is used when the intent has no extras.
     */
    private HashMap<String, String> authInfo = new HashMap<String, String>();
    KeyboardLayout keyboardLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        setTheme(android.R.style.Theme_NoTitleBar);// 去除标题
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕操作
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 软键盘设置向上顶起
        if (this.getIntent().getExtras() != null) {
            // The extras must hold a HashMap under AuthInfo; a value of another type makes this
            // cast throw ClassCastException.
            authInfo = (HashMap<String, String>) getIntent().getExtras().get("AuthInfo");
        }

        keyboardLayout = new KeyboardLayout(this);
        webviewContainer = new NewPayWebview(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        keyboardLayout.setLayoutParams(params);
        keyboardLayout.addView(webviewContainer);
        // Only state -2 is acted on, by calling the page's Keyboard() function. The listener uses
        // webView, which is assigned further down in onCreate.
        keyboardLayout.setOnkbdStateListener(new KeyboardLayout.OnKbdStateListener() {
            @Override
            public void onKbdStateChanged(int state) {
                switch (state) {
                    case -2:
                        webView.loadUrl("javascript:Keyboard()");
                        break;
                    default:
                        break;
                }
            }
        });
        setContentView(keyboardLayout);

        webView = webviewContainer.getWebView();
        this.progressBar = webviewContainer.getProgressBar();
        // JavaScript is enabled because the page is later driven through javascript: URLs for the
        // back key and keyboard events.
        webView.getSettings().setJavaScriptEnabled(true);// 打开Js支持
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭缓存
        webView.getSettings().setSaveFormData(false);// 取消表单数据缓存
        webView.requestFocus();
        // postUrl sends buildPostData's bytes as the POST body. The clients from setupWebView are
        // attached right after, which is before any WebView callback can run on the UI thread.
        webView.postUrl("https://gateway.hnapay.com/Trans/MobileClientAction.do", buildPostData());
        setupWebView();
    }

    private void setupWebView() {
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 shows the bar and 90 or more hides it; for example, a load reporting
                // 0, 50 and 95 shows 0 and 50, then hides at 95. A later load that never reports 0
                // leaves the bar hidden.
                if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.postInvalidate();
                progressBar.setProgress(newProgress);
                if (newProgress >= 90) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back is consumed and passed to the page's backRewrite() function rather
        // than webView.goBack. Without history the activity finishes, and super still receives the
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.loadUrl("javascript:backRewrite()");
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
	 * 构造post数据
	 */
    private byte[] buildPostData() {
        // Body is "&name=value" for each field in this order, so it starts with '&'. Values are
        // form-encoded as UTF-8, and a missing key adds the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("&tranCode=").append(encode(authInfo.get("tranCode")));
        builder.append("&version=").append(encode(authInfo.get("version")));
        builder.append("&charset=").append(encode(authInfo.get("charset")));
        builder.append("&signType=").append(encode(authInfo.get("signType")));

        builder.append("&merId=").append(encode(authInfo.get("merId")));
        builder.append("&virCardNoIn=").append(encode(authInfo.get("virCardNoIn")));
        builder.append("&merOrderNum=").append(encode(authInfo.get("merOrderNum")));
        builder.append("&tranAmt=").append(encode(authInfo.get("tranAmt")));
        builder.append("&merFeeAmt=").append(encode(authInfo.get("merFeeAmt")));

        builder.append("&currencyType=").append(encode(authInfo.get("currencyType")));
        builder.append("&returnUrl=").append(encode(authInfo.get("returnUrl")));
        builder.append("&notifyUrl=").append(encode(authInfo.get("notifyUrl")));
        builder.append("&tranDateTime=").append(encode(authInfo.get("tranDateTime")));
        builder.append("&tranIP=").append(encode(authInfo.get("tranIP")));

        builder.append("&goodsName=").append(encode(authInfo.get("goodsName")));
        builder.append("&goodsDetail=").append(encode(authInfo.get("goodsDetail")));
        builder.append("&merUserId=").append(encode(authInfo.get("merUserId")));
        builder.append("&phone=").append(encode(authInfo.get("phone")));
        builder.append("&idNumber=").append(encode(authInfo.get("idNumber")));

        builder.append("&merRemark=").append(encode(authInfo.get("merRemark")));
        builder.append("&signValue=").append(encode(authInfo.get("signValue")));
        builder.append("&buyerName=").append(encode(authInfo.get("buyerName")));
        builder.append("&cardNo=").append(encode(authInfo.get("cardNo")));
        // getBytes without an argument uses the platform default charset; URLEncoder output is
        // ASCII only, so the bytes match the text under ASCII-compatible defaults.
        return builder.toString().getBytes();
    }

    private static String encode(String value) {
        try {
            // Spaces become + and reserved characters become percent escapes, so "a b&c" encodes
            // as a+b%26c. UTF-8 is required on every Java platform, so the checked exception is
            // only rethrown unchecked.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        // After destroy the WebView must not be used again.
        webView.destroy();
    }

    public class PayWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such a page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL containing the callback path ends the activity instead of loading. Every other
            // URL loads in this same WebView, and returning true tells the WebView that the app
            // handled the navigation.
            if (url.contains("/pay/front/callback.shtml")) {
                NewPayActivity.this.finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
