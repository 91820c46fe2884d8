/*
 * Static helpers for H5Activity. One picks the page address from the intent and another sets up
 * the activity's bound webview from intent flags and fixed settings. The user agent gets the app's
 * version name added at the end.
 */
package com.pritatec.www.djjf.web;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class WebViewHelper {

    /**
     * The "url" extra wins when present; otherwise the given url is returned unchanged.
     */
    public static String resolveUrl(H5Activity activity, String url) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.getStringExtra("url") != null) {
            return intent.getStringExtra("url");
        }
        return url;
    }

    /**
     * 设置Webview的属性
     */
    public static void configureWebView(H5Activity activity) {

        // When "isChangeLayout" is true, the keyboard starts hidden and the window pans rather
        // than resizes when it opens.
        if (activity.getIntent().getBooleanExtra("isChangeLayout", false)) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Unless "long_click" is true, the listener consumes every long press so the WebView's own
        // long-press handling does not run.
        if (!activity.getIntent().getBooleanExtra("long_click", false)) {
            activity.webview.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });
        }

        android.webkit.WebSettings webSetting = activity.webview.getSettings();
        webSetting.setJavaScriptEnabled(true);// 支持js
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(false);// 禁止访问本地文件
        webSetting.setSavePassword(false);// webview不保存密码
        webSetting.setUseWideViewPort(false);// 不使用宽视口
        webSetting.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

        webSetting.setDatabaseEnabled(false);

        webSetting.setAppCacheEnabled(false);
        // The suffix is appended with no separating space, so it joins straight onto the last
        // token of the default string.
        String userAgent = webSetting.getUserAgentString() + "Taurus/android/" + getAppVersion(activity);
        Log.i("UserAgent: =", userAgent);
        webSetting.setUserAgentString(userAgent);//设置自定义UserAgent
    }

    /**
     * 获取当前App的版本
     */
    private static String getAppVersion(H5Activity activity) {
        // Any failure while reading the package info falls through to the fixed version below.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            // 获取失败时使用默认版本
        }
        return "1.0.0";
    }

}
