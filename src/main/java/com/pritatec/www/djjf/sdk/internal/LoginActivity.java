/*
 * Runs the web login: a WebView loads the SSO page, and the outcome goes to the callback when the
 * activity finishes. On create, it may first check a saved session through Sdk.callService, hiding
 * the WebView meanwhile, then clears WebView cookies and loads the login page. WebClient records
 * the current address and copies login cookies into the OkGo cookie store on the success page.
 * After each load it injects script that calls JsBridge.echo, which decodes the page value and
 * saves the session. Results end in finishWithResult with code 0, 1 for a load error, or 3 for a
 * decode error.
 */
package com.pritatec.www.djjf.sdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.sdk.RequestBuilder;
import com.pritatec.www.djjf.sdk.ResultCallback;
import com.pritatec.www.djjf.sdk.Sdk;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONObject;

public class LoginActivity extends BaseV2Activity {

    private WebView webView;
    private ProgressBar progressBar;
    private ResultCallback callback;
    /**
     * Set only on Lollipop and later, in initWebView; onCreate uses a local variable of the same
     * name instead.
     */
    private CookieManager cookieManager;

    //登录所需参数
    private String ppinf;
    private String ppdig;
    private String jsessionId;

    //当前加载的页面地址
    private volatile String currentUrl;

    private boolean isAppPage(String url) {
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        if (page == null || !page.isHttps()) {
            return false;
        }
        HttpUrl sso = HttpUrl.parse(AppSettings.getInstance().getSsoUrl());
        HttpUrl base = HttpUrl.parse(ApiUrls.baseUrl);
        return (sso != null && sso.host().equals(page.host()))
                || (base != null && base.host().equals(page.host()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_login_web);
        initWebView();
        // Runs before the cookie clearing and page load below. If the saved session validates, the
        // activity finishes with that session even while the login page may still be loading.
        checkSavedSession();

        /**
         * 登录前 清除cookie
         */
        CookieSyncManager syncManager = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.removeAllCookie();

        syncManager.sync();

        /**
         * 加载登录页面
         */
        webView.loadUrl(AppSettings.getInstance().getSsoUrl());
    }

    public void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);//设置横向不可滚动
        webView.setVerticalScrollBarEnabled(false);//设置纵向不可滚动
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //覆盖webView
        webView.setWebViewClient(new LoginActivity.WebClient());
        //加载JavaScript，提供给js调用
        webView.addJavascriptInterface(new LoginActivity.JsBridge(), "YZT");

        if (Build.VERSION.SDK_INT <= 18) {
            webView.getSettings().setSavePassword(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager = CookieManager.getInstance();

            // Lets this WebView keep cookies set for hosts other than the page's own, which
            // Lollipop and later block by default.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        progressBar = findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
    }

    /**
     * Always returns this. With cookies disabled, or with no saved session, nothing is validated
     * and the login page is shown as usual.
     */
    protected Context checkSavedSession() {

            // 已保存会话时先校验登录状态
            if (AppSettings.getInstance().isCookieEnabled()) {
                Session session = SdkManager.loadSession();
                if (session != null) {
                    validateLogin(session);
                }
                return this;
            }

        return this;
    }


    protected void validateLogin(Session session) {
        webView.setVisibility(View.GONE);

        Sdk.callService("UserService", "validateLoginStatus", new RequestBuilder()
                .addBody("userId", session.getUserId()).toJson(), new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                // Finishes only when the call returns code 0 and the header respCode is also 0. A
                // missing header makes getInt run on null, and the catch absorbs that throw, so
                // every other outcome shows the WebView again.
                try {
                    if (code == 0) {
                        JSONObject retMsg = new JSONObject(message);
                        JSONObject header = retMsg.optJSONObject("header");
                        int respCode = header.getInt("respCode");

                        if (respCode == 0) {
                            finishWithResult(0, session.getRaw());
                            return;
                        }
                    }
                } catch (Exception ignore) {
                }
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Posted through SdkManager.runOnMainThread, so callers on bridge or network threads can use
     * it. The activity finishes first, and the callback, if one was set, runs afterwards.
     */
    private void finishWithResult(final int code, final String message) {
        SdkManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                finish();
                if (callback != null) {
                    callback.onResult(code, message);
                }
            }
        });
    }

    /**
     * 监听页面加载情况
     */
    class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (AppSettings.getInstance().isDebug()) {
                Log.i("YZTSDK.LOGIN", "LOADING: " + url);
            }
            // currentUrl is volatile so that this write is visible to echo, which runs on the
            // WebView's JavaScript bridge thread.
            currentUrl = url;

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (AppSettings.getInstance().isDebug()) {
                Log.i("YZTSDK.LOGIN", "LOADED: " + url);
            }
            currentUrl = url;

            Log.d("地址", url);
            // Cookies are copied only on an exact match of baseUrl plus the success path and its
            // resourceUrl query; any other query string skips this step.
            if (url.equals(ApiUrls.baseUrl + "mobile/hnaaccount/success.html?resourceUrl=ios")) {
                String cookieString = CookieManager.getInstance().getCookie(url);
                Log.d("获取cookie值", "onCreate cookie received");
                // Entries look like name=value. The value is everything after the first '=', with
                // quotes removed, so ppinf="v" yields v. Matching is by substring, and a later
                // matching entry overwrites an earlier one.
                String[] CookieValues = cookieString.split(";");
                for (int i = 0; i < CookieValues.length; i++) {
                    if (CookieValues[i].contains("ppinf")) {
                        ppinf = CookieValues[i].substring(CookieValues[i].indexOf("=") + 1).replaceAll("\"", "");
                    }
                    if (CookieValues[i].contains("ppdig")) {
                        ppdig = CookieValues[i].substring(CookieValues[i].indexOf("=") + 1).replaceAll("\"", "");
                    }
                    if (CookieValues[i].contains("JSESSIONID")) {
                        jsessionId = CookieValues[i].substring(CookieValues[i].indexOf("=") + 1).replaceAll("\"", "");
                    }
                }
                //获取CookieStore
                HttpUrl httpUrl = HttpUrl.parse(ApiUrls.baseUrl);
                // Both cookies are scoped to baseUrl's host and saved for baseUrl, so OkGo
                // requests to that host carry them. JSESSIONID is not copied into this store.
                okhttp3.Cookie cookie1 = new okhttp3.Cookie.Builder().name("ppinf").value(ppinf).domain(httpUrl.host()).build();
                okhttp3.Cookie cookie2 = new okhttp3.Cookie.Builder().name("ppdig").value(ppdig).domain(httpUrl.host()).build();

                List<okhttp3.Cookie> cookies = new ArrayList<>();
                cookies.add(cookie1);
                cookies.add(cookie2);
                //同步cookie
                OkGo.getInstance().getCookieJar().getCookieStore().saveCookies(httpUrl, cookies);

                CookieStore.saveCookie(cookieString);
            }


            SdkManager.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });

            super.onPageFinished(view, url);
            // Runs after every load, not just the success page. On a page with no element of id
            // ppinf the script throws inside the page, and echo is never reached.
            view.loadUrl("javascript:window.YZT.echo(document.getElementById('ppinf').value)");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (AppSettings.getInstance().isDebug()) {
                Log.i("YZTSDK.LOGIN", "ERROR(" + description + "):" + failingUrl);
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any reported load error ends the login with code 1 and no message.
            finishWithResult(1, null);
        }
    }


    final class JsBridge {

        @JavascriptInterface
        public void echo(String ppinf) {

            // Values echoed from non-https pages, or from hosts other than the SSO and base hosts,
            // are dropped.
            if (!isAppPage(currentUrl)) {
                return;
            }

            Log.i("js返回值", "GOT value");

            if (AppSettings.getInstance().isDebug()) {
            }

            int code = 0;
            String message = null;
            try {
                // decodeMessage runs first, so a value that fails to decode is never saved as a
                // session; it ends with code 3 and a null message.
                message = SdkManager.decodeMessage(ppinf);
                SessionStore.getInstance().saveSession(ppinf);
            } catch (InternalFormatException e) {
                code = 3;
            }

            //登录结果
            finishWithResult(code, message);

        }

    }
}
