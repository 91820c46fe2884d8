package com.pritatec.www.djjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brinevik.activity.JsBridge;
import com.brinevik.activity.WebViewActivity;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The depository bank's page as the app's WebView and the page's script would play it: Robolectric's
 * WebView neither posts nor runs scripts, so this posts the device form to the page and then calls
 * the bridge's getPayState with the code the page reports.
 */
public final class BankPage {

    private BankPage() {
    }

    /**
     * Opens the WebView screen the caller started, posts the form, reports code, and hands the
     * screen's result back to the caller; returns the page's text. A code other than "0000" plays
     * a page the user leaves unconfirmed: nothing is posted.
     */
    public static String pay(Activity caller, Intent webIntent, String code) throws Exception {
        assertEquals(WebViewActivity.class.getName(), webIntent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, webIntent).setup().get();
        if (!"0000".equals(code)) {
            return report(caller, webIntent, web, code, "");
        }
        HttpURLConnection http = (HttpURLConnection) new URL(webIntent.getStringExtra("loadUrl")).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("OSType=android&PHONE_FLAG=1&OS_FLAG=Y&".getBytes("UTF-8"));
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                page.write(buffer, 0, n);
            }
        }
        return report(caller, webIntent, web, code, page.toString("UTF-8"));
    }

    private static String report(Activity caller, Intent webIntent, WebViewActivity web, String code, String page) {
        WebView webView = web.findViewById(web.getResources().getIdentifier("wv", "id", web.getPackageName()));
        ((JsBridge) shadowOf(webView).getJavascriptInterface("SysClientJs")).getPayState(code);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        shadowOf(caller).receiveResult(webIntent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
