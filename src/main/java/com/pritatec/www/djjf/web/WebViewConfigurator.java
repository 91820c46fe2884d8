/*
 * Prepares a WebView for the app's pages: the constructor sets storage, JavaScript, wide viewport,
 * no-cache loading and a user agent with the app version appended; the chainable setters record
 * zoom, cookie clearing and listeners; and configureClients installs the clients and syncs
 * cookies. Navigation goes through a chain of url handlers that may open other apps or routes, and
 * every page start injects a script defining window.djplatform. Listener fields are read when
 * callbacks fire, so they may be set after configureClients, but setClearCookies must come before
 * it.
 */
package com.pritatec.www.djjf.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * WebViewConfigurator
 */
@SuppressWarnings("deprecation")
public class WebViewConfigurator
{
    private List<String> urlList = new ArrayList<String>();
    private WebView webView;
    private Activity activity;
    private boolean clearCookies = true;
    private ProgressListener progressListener;
    private TitleListener titleListener;

    /**
     * The script only defines window.djplatform when the page has none, so an object the page set
     * itself is kept; the version is read from AppInfoUtils when this object is built.
     */
    private String injectScript = String.format("javascript:if(!window.djplatform){window.djplatform={os:'android',version:'%s'};}", AppInfoUtils.getVersionName());

    /**
     * 配置构造器
     *
     * 内部对WebSettings设置默认属性
     */
    public WebViewConfigurator(WebView webView, Activity activity)
    {
        this.webView = webView;
        this.activity = activity;

        WebSettings settings = this.webView.getSettings();
        // 支持存储
        settings.setDomStorageEnabled(true);
        // 屏幕自适应
        settings.setUseWideViewPort(true);
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        // Mixed content mode and third-party cookie acceptance exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21)
        {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        settings.setDatabaseEnabled(true);
        // 获取经纬度
        settings.setGeolocationEnabled(true);
        // 设置ua
        String ua = settings.getUserAgentString()
                + "Taurus/android/" + AppInfoUtils.getVersionName();
        Log.i("UserAgent: =", ua);
        settings.setUserAgentString(ua);
        settings.setLoadWithOverviewMode(true);
        // 设置缓存模式
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * 设置支持缩放的开关
     */
    public WebViewConfigurator enableZoom(boolean yes)
    {
        // Passing false leaves the zoom settings unchanged rather than turning them off.
        if (yes)
        {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
        }
        return this;
    }

    /**
     * 设置是否清理cookie的开关
     */
    public WebViewConfigurator setClearCookies(boolean yes)
    {
        this.clearCookies = yes;
        return this;
    }

    /**
     * 设置进度侦听器
     */
    public WebViewConfigurator setProgressListener(ProgressListener progressListener)
    {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * 设置标题侦听器
     */
    public WebViewConfigurator setTitleListener(TitleListener titleListener)
    {
        this.titleListener = titleListener;
        return this;
    }

    public WebView configureClients()
    {
        // Web chrome client
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                if (titleListener != null)
                {
                    // root is true when the WebView has no back history, so the listener can tell
                    // the first page from later ones.
                    titleListener.onTitleReceived(!view.canGoBack(), title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                if (progressListener != null)
                {
                    progressListener.onProgressChanged(view, newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        // Web client
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A fresh chain is built per url: IntentUrlHandler runs first, then
                // ExternalUrlHandler; if neither handles it, the default result lets the WebView
                // load the url itself.
                UrlHandler handler = createUrlHandler();
                if (handler.handle(activity, url))
                {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Sub-resource failures such as images or scripts are ignored; only main-frame
                // errors show a toast with the error code.
                if (!request.isForMainFrame())
                {
                    return;
                }
                AndroidUtils.showToast(String.format("页面存在错误（%s）", error.getErrorCode()));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The version check keeps this older overload from toasting on API 23 and up,
                // where the request-based overload reports errors.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                {
                    AndroidUtils.showToast(String.format("页面存在错误（%s）", errorCode));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);

                // 注入javascript
                webView.loadUrl(injectScript);
            }
        });

        // Cookies are synced with the clearCookies value held at this moment.
        syncCookies(activity, clearCookies);

        return webView;
    }

    private UrlHandler createUrlHandler()
    {
        IntentUrlHandler intentHandler = new IntentUrlHandler();
        intentHandler.setNext(new ExternalUrlHandler());

        return intentHandler;
    }

    /**
     * 同步cookies
     */
    public static void syncCookies(Context activity, boolean clear)
    {
        // Cookie template carrying the app version; its %s is filled with the domain by
        // String.format below.
        String cookies = "djappx=android/" + AppInfoUtils.getVersionName() + ";Domain=%s;Path=/";

        //  Sync cookies
        if (Build.VERSION.SDK_INT < 21)
        {
            // Before API 21 CookieSyncManager must exist before CookieManager is used, and the
            // sync at the end writes the cookies to storage.
            CookieSyncManager.createInstance(activity);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (clear)
        {
            // Clearing runs before the app cookie is set, so the djappx cookie survives the clear.
            cookieManager.removeAllCookie();
        }

        cookieManager.setCookie("app-site.example", String.format(cookies, ".app-site.example"));

        if (Build.VERSION.SDK_INT < 21)
        {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 进度侦听器
     */
    public interface ProgressListener
    {
        void onProgressChanged(WebView view, int progress);
    }

    /**
     * 标题侦听器
     */
    public interface TitleListener
    {
        void onTitleReceived(boolean root, String title);
    }

}
