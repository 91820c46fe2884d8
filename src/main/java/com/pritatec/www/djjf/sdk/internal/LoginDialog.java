/*
 * Shows a full-screen login dialog around a WebView that loads the SSO page, and reports the
 * outcome through a ResultCallback. showLogin builds the dialog on the main thread and sets the
 * callback and forceRefresh. checkSession then decides whether a stored session is validated once
 * the dialog appears. A fresh login ends when the page navigates to the login URL with a param
 * query; that value is decrypted and saved as the login token, then the user is loaded. Every
 * result goes through notifyResult, which dismisses the dialog and destroys its WebView, so each
 * instance serves one login only.
 */
package com.pritatec.www.djjf.sdk.internal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiRequests;
import com.pritatec.www.djjf.sdk.RequestBuilder;
import com.pritatec.www.djjf.sdk.ResultCallback;
import com.pritatec.www.djjf.sdk.Sdk;

import org.json.JSONObject;

public class LoginDialog extends Dialog {
    /**
     * Created in initView from the application context and destroyed in dismiss; it cannot be used
     * after that.
     */
    private WebView webView;

    private ImageView backButton;
    private TextView titleView;
    /**
     * Read by notifyResult; when null, results are dropped after the dialog is dismissed.
     */
    public ResultCallback callback;
    private ProgressBar progressBar; // 进度
    private CookieManager cookieManager;
    /**
     * Read only by checkSession; true skips validating the stored session and goes straight to the
     * SSO page.
     */
    private boolean forceRefresh = false;
    private Context context;
    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public LoginDialog(Context context) {
        super(context, R.style.AppTheme);
        this.context = context;
        // initView must run first because the cookie reset and the loadUrl call below both use
        // webView.
        initView();

        // All cookies, session ones included, are cleared before the SSO page loads, so the page
        // starts without an earlier login; a stored session is checked through checkSession
        // instead.
        CookieSyncManager cookieSync = CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSync.sync();

        webView.loadUrl(AppSettings.getInstance().getSsoUrl());
    }

    /**
     * The chain order matters: setForceRefresh must come before checkSession, which reads the
     * flag, and show comes last so the OnShowListener set by checkSession fires.
     */
    public static void showLogin(Context context, ResultCallback callback, boolean forceRefresh) {
        // Dialogs and WebViews must be created on the main thread, so callers may invoke this from
        // any thread.
        SdkManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new LoginDialog(context).setCallback(callback).setForceRefresh(forceRefresh).checkSession().show();
            }
        });

    }


    /**
     * 初始化界面
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initView() {
        View view = getLayoutInflater().inflate(R.layout.view_login, null);

        FrameLayout flContains = (FrameLayout) view.findViewById(R.id.fl_contains);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Built from the application context rather than the dialog's, and placed inside the
        // fl_contains frame of the inflated layout below.
        webView = new WebView(getContext().getApplicationContext());
        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        //去除滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        //清除缓存
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new LoginWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            // Progress 100 hides the bar; any lower value, e.g. 40, shows the bar again if hidden
            // and sets it to 40, so a redirect after a finished page brings the bar back.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //WebView加载的时候，为0；当加载结束的时候，为100；
                if (newProgress == 100) {
                    // 网页加载完毕
                    progressBar.setVisibility(View.GONE);
                } else {
                    // 加载中
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        flContains.addView(webView);


        // Password saving is switched off only on API 18 and below; setAcceptThirdPartyCookies
        // exists from API 21, where third-party cookies are otherwise off by default.
        if (Build.VERSION.SDK_INT <= 18) {
            //去除WebView的密码保存功能
            webView.getSettings().setSavePassword(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here calls dismiss directly rather than notifyResult, so the callback is
                // not invoked.
                dismiss();
            }
        });

        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText("登录");

        setContentView(view);

    }


    public LoginDialog setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A stored session is checked only when forceRefresh is off, cookies are enabled and it
     * decodes. Otherwise the SSO page loaded in the constructor is used as is.
     */
    protected LoginDialog checkSession() {
        if (!forceRefresh && AppSettings.getInstance().isCookieEnabled()) {
            final Session session = SdkManager.loadSession();
            if (session != null) {
                setOnShowListener(new OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        requestLoginStatus(session);
                    }
                });
            }
        }
        return this;
    }

    /**
     * The page stays hidden while the stored session is checked. Success needs code 0 and
     * header.respCode 0, and then the raw session JSON is reported. A missing header or respCode throws inside
     * the try, and like any other outcome it shows the page for a fresh login.
     */
    protected void requestLoginStatus(final Session session) {
        webView.setVisibility(View.GONE);
        Sdk.callService(
                "UserService",
                "validateLoginStatus",
                new RequestBuilder().addBody("userId", session.getUserId()).toJson(),
                new ResultCallback() {
                    @Override
                    public void onResult(int code, String data) {
                        try {
                            if (code == 0) {
                                if (new JSONObject(data).optJSONObject("header").getInt("respCode") == 0) {
                                    notifyResult(0, session.getRaw());
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // ignore exception
                        }

                        webView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Every outcome dismisses the dialog, and the callback runs on the main thread.
     */
    private void notifyResult(final int code, final String data) {
        SdkManager.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                dismiss();
                if (callback != null) {
                    callback.onResult(code, data);
                }
            }
        });
    }

    public LoginDialog setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        return this;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs before the WebView is destroyed; afterwards this dialog cannot load a
        // page again.
        super.dismiss();

        webView.removeAllViews();
        webView.destroy();
    }


    class LoginWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri paramUri = Uri.parse(url);
            if (paramUri != null
                    && "https".equalsIgnoreCase(paramUri.getScheme())
                    && "sso.example".equalsIgnoreCase(paramUri.getHost())
                    && paramUri.getPort() == -1
                    && "/account/login".equals(paramUri.getPath())) {
                if (paramUri == null) {
                    notifyResult(1, "登录失败");
                }
                // getQueryParameter returns the value already URL-decoded, matching the
                // encodeURIComponent in onPageFinished; it is then passed through
                // ApiRequests.aesDecrypt and stored as the login token before the user is loaded.
                String param = paramUri.getQueryParameter("param");
                param = ApiRequests.aesDecrypt(param);
                UserManager.saveLoginToken(param);
                // Result 0 once the user loads and 1 on error; both go through notifyResult and
                // dismiss the dialog.
                UserManager.loadUserLocal(new DataCallback<UserLocal>() {
                    @Override
                    public void onData(UserLocal userLocal) {
                        notifyResult(0, "登录成功");

                    }

                    @Override
                    public void onError(String msg) {
                        notifyResult(1, "登录失败");
                    }
                });
                // Returning true keeps the WebView from loading the intercepted URL.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When a finished page's URL contains userSuccessUrl, a script reads the value of the
            // element with id token and navigates to the exact login URL matched above, carrying
            // that value as param.
            if (url.indexOf(ApiConfig.ApiUrls.userSuccessUrl) != -1) {
                view.loadUrl("javascript:window.location.href='https://sso.example/account/login?param='+encodeURIComponent(document.getElementById('token').value);");
            }
        }
    }
}
