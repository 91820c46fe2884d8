// Stand-in for the com.lzy.okgo library (not served by the registry): keeps the cookies servers set,
// across restarts (SharedPreferences of the context given to OkGo.init), and gives each request
// those that match its host and path.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore {

    private static final String PREFS = "okgo_cookies";

    /** Keyed by domain, path and name, as a server replaces a cookie. */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        Context context = OkGo.getContext();
        prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs == null) return;
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            HttpUrl url = new HttpUrl.Builder().scheme("https").host(domain).build();
            Cookie cookie = Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) cookies.put(entry.getKey(), cookie);
        }
    }

    private static String keyOf(Cookie cookie) {
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    public synchronized void saveCookies(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        for (Cookie cookie : list) {
            String key = keyOf(cookie);
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                if (editor != null) editor.remove(key);
            } else {
                cookies.put(key, cookie);
                if (editor != null) editor.putString(key, cookie.toString());
            }
        }
        if (editor != null) editor.apply();
    }

    /** The live cookies that url's host, path and scheme match. */
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                it.remove();
                if (editor != null) editor.remove(entry.getKey());
            } else if (entry.getValue().matches(url)) {
                result.add(entry.getValue());
            }
        }
        if (editor != null) editor.apply();
        return result;
    }

    public synchronized void removeAllCookie() {
        cookies.clear();
        if (prefs != null) prefs.edit().clear().apply();
    }
}
