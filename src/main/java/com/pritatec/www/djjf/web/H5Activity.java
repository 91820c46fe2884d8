/*
 * Hosts a WebView page that can be pulled down to reload. initViews binds the views, sets up
 * pull-to-refresh and the WebView, puts the stored cookie on the recharge address and loads it.
 * onResume then takes the address from the "url" extra when one is present and loads url. A pull
 * gesture reloads the same url.
 */
package com.pritatec.www.djjf.web;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.utils.UiUtils;

public class H5Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Filled in onResume from the "url" extra; until then it keeps its previous value, which
     * starts out null.
     */
    private String url;

    @Override
    protected void onResume() {
        super.onResume();
        String timeStamp = System.currentTimeMillis() / 1000 + "";
        // Runs on every resume, so the page is loaded again each time the activity returns to the
        // front.
        url = WebViewHelper.resolveUrl(this, url);
        loadPage();
    }

    public void loadPage() {
        webview.loadUrl(url);
    }

    @Override
    protected void initData() {
    }


    @Override
    public void initViews() {

        setContentView(R.layout.activity_h5);
        // Binding must come first because setupSwipeRefresh and WebViewHelper.configureWebView
        // both read the bound webview and swipeRefreshLayout.
        ButterKnife.bind(this);
        setupSwipeRefresh();
        //设置高级设置
        WebViewHelper.configureWebView(this);
        webview.setWebViewClient(new H5WebViewClient(this));
        webview.setWebChromeClient(new WebChromeClient());
        // 创建cookie实例
        CookieManager cookieManager = CookieManager.getInstance();
        // 设置cookie
        cookieManager.setCookie(ApiUrls.skipRechargeUrl, MyApplication.preferences.getString("cookie", ""));
        // Flushes the cookie just set so the loadUrl below sends it.
        CookieSyncManager.getInstance().sync();
        webview.loadUrl(ApiUrls.skipRechargeUrl);

    }

    @Override
    protected void reload() {

    }

    public void setupSwipeRefresh() {

        //是否开启下拉刷新
        if (getIntent().getBooleanExtra("canFlush", true)) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c1, R.color.c1);
            swipeRefreshLayout.setOnRefreshListener(this);

            webview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //按下位置是否处于屏幕上方三分之一
                        if ((int) event.getY() <= UiUtils.screenHeight / 3) {
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            swipeRefreshLayout.setEnabled(false);
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the WebView still scrolls
                    // and clicks as normal.
                    return false;
                }
            });

        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onRefresh() {
        loadPage();
    }
}
