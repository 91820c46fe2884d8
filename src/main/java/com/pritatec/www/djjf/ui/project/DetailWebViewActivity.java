/*
 * Shows a project's detail web pages in a WebView, with three radio tabs: introduction, risk
 * reference and investment records. start packs the borrow id, title, starting tab, user id and
 * zoom flag into the intent. onCreate reads the zoom flag first, then initWebView configures the
 * WebView, reads the other extras and loads the starting tab. Tapping a tab retitles the navbar
 * and loads that tab's URL. Back steps through the WebView's history before leaving the screen,
 * while the close button finishes the screen at once.
 */
package com.pritatec.www.djjf.ui.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.http.ApiUrls;
import com.drabera.dj.libs.base.utils.Logger;
import com.drabera.dj.libs.base.utils.ViewFinder;
import com.drabera.dj.libs.base.view.NavbarController;

/**
 * 项目详情H5页面
 */
public class DetailWebViewActivity extends BaseV2Activity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rb_bt1)
    RadioButton rbBt1;
    @BindView(R.id.rb_bt2)
    RadioButton rbBt2;
    @BindView(R.id.rb_bt3)
    RadioButton rbBt3;
    @BindView(R.id.rg_content)
    RadioGroup rgContent;

    private String title;
    private int borrowId;
    private boolean supportZoom = false;

    /**
     * Starts the screen with zooming turned off.
     */
    public static void start(Context context, int id, String title, int showId, String userId) {
        start(context, id, title, showId,userId,false);
    }

    /**
     * showId chooses the starting tab: 0, 1 or 2. Any other value checks no tab and loads no page.
     */
    public static void start(Context context, int id, String title, int showId, String userId, boolean supportZoom) {
        Intent intent = new Intent(context, DetailWebViewActivity.class);
        intent.putExtra("CommonWebViewActivity_id", id);
        intent.putExtra("CommonWebViewActivity_title", title);
        intent.putExtra("CommonWebViewActivity_supportZoom", supportZoom);
        // The key is spelled "Positiion" and must match the reader in initWebView
        // exactly.
        intent.putExtra("Positiion", showId);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_webview);
        ButterKnife.bind(this);
        // Must be read before initWebView, which applies it to the zoom settings.
        supportZoom = getIntent().getBooleanExtra("CommonWebViewActivity_supportZoom", false);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // 启用javascript
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        // Pinch zoom follows the intent flag, while the on-screen zoom buttons stay hidden in
        // every case.
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(supportZoom);

        // setAcceptThirdPartyCookies exists only from API level 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);

        webView.setWebViewClient(new DetailWebViewClient());
        // If an extra is missing, borrowId and position fall back to 0, so the first tab is used.
        // userId becomes null, and string concatenation then puts the text "null" into the
        // investment-record URL.
        borrowId = getIntent().getIntExtra("CommonWebViewActivity_id", 0);
        position = getIntent().getIntExtra("Positiion", 0);
        userId = getIntent().getStringExtra("userId");
        // Must run after the three fields above are set, because the URL it loads is built from
        // them.
        loadStartTab();
    }

    @Override
    protected void initNavbar(NavbarController navi) {
        super.initNavbar(navi);

        // The custom left view has two buttons. Back goes through handleBack, so it moves back in
        // web history first, while close finishes the screen directly.
        View leftView1 = View.inflate(activity, R.layout.navi_leftview, null);
        ViewFinder.findViewById(leftView1, R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        ViewFinder.findViewById(leftView1, R.id.closeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navi.setLeftView(leftView1);
        // The title from the intent is shown only until a tab is tapped, since each tab sets its
        // own title.
        title = getIntent().getStringExtra("CommonWebViewActivity_title");
        // 设置标题
        navi.setCenterText(title);

        navi.setCenterTextColor(getResources().getColor(R.color.white));
        navi.setBackgroundColor(getResources().getColor(R.color.title_bg));
    }

    /**
     * setChecked changes the button state without running its click listener, so the navbar keeps
     * the intent title here. Only "borrowId=..." is appended, so the query separator has to come
     * from the base URL constants.
     */
    public void loadStartTab() {
        switch (position) {
            case 0:
                rbBt1.setChecked(true);
                webView.loadUrl(ApiUrls.projectIntroUrl + "borrowId=" + borrowId);
                break;
            case 1:
                rbBt2.setChecked(true);
                webView.loadUrl(ApiUrls.riskReferenceUrl + "borrowId=" + borrowId);
                break;
            case 2:
                rbBt3.setChecked(true);
                Log.d("url", ApiUrls.investRecordUrl + "borrowId=" + borrowId + "&userId=" + userId);
                webView.loadUrl(ApiUrls.investRecordUrl + "borrowId=" + borrowId + "&userId=" + userId);
                break;
        }
    }
    /**
     * Both fields are overwritten in initWebView from the intent before loadStartTab reads them.
     */
    private int position = 0;
    private String userId = "";
    /**
     * The generated binding routes clicks on the three radio buttons here through a debouncing
     * listener. The view id picks the URL and the title.
     */
    @OnClick({R.id.rb_bt1, R.id.rb_bt2, R.id.rb_bt3})
    void onLoadWebView(View view) {
        switch (view.getId()) {
            case R.id.rb_bt1:
                getNavbar().setCenterText("项目介绍");
                webView.loadUrl(ApiUrls.projectIntroUrl + "borrowId=" + borrowId);
                break;
            case R.id.rb_bt2:
                getNavbar().setCenterText("风控参考");
                webView.loadUrl(ApiUrls.riskReferenceUrl + "borrowId=" + borrowId);
                break;
            case R.id.rb_bt3:
                getNavbar().setCenterText("投资记录");
                Log.d("url", ApiUrls.investRecordUrl + "borrowId=" + borrowId + "&userId=" + userId);
                webView.loadUrl(ApiUrls.investRecordUrl + "borrowId=" + borrowId + "&userId=" + userId);
                break;
        }
    }

    /**
     * 返回时优先在网页内后退
     */
    @Override
    protected void handleBack() {
        // The null check covers a back press that arrives when the WebView is not bound.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.handleBack();
        }
    }

    private class DetailWebViewClient extends WebViewClient {

        /**
         * Loading the URL here and returning true keeps every link inside this WebView rather than
         * passing it to another app. Each URL is also logged.
         */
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
