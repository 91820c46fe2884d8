package com.pritatec.www.djjf.http;

import com.lzy.okgo.OkGo;
import com.pritatec.www.djjf.utils.PrefsStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The login cookie of the app: the session id (the user id) or the raw cookie text a sign-in page
 * left, kept in PrefsStore. The gesture lock settings are keyed on it. getSessionInfo and
 * getDeviceDigest read the ppinf / ppdig cookies that the SSO sign-in put into OkGo's cookie store
 * for the ApiUrls.baseUrl host.
 */
public class CookieStore {

    private static final String KEY_COOKIE = "LOGIN_COOKIE";

    public static void saveCookie(String cookie) {
        PrefsStore.saveValue(KEY_COOKIE, cookie == null ? "" : cookie);
    }

    /** The saved login cookie, "" when there is none. */
    public static String getCookie() {
        return PrefsStore.getValueOrDefault(KEY_COOKIE, "");
    }

    public static void clear() {
        PrefsStore.removeValue(KEY_COOKIE);
    }

    public static String getSessionInfo() {
        return cookieValue("ppinf");
    }

    public static String getDeviceDigest() {
        return cookieValue("ppdig");
    }

    private static String cookieValue(String name) {
        HttpUrl url = HttpUrl.parse(ApiUrls.baseUrl);
        List<Cookie> cookies = OkGo.getInstance().getCookieJar().getCookieStore().loadCookies(url);
        for (Cookie cookie : cookies) {
            if (cookie.name().equals(name)) return cookie.value();
        }
        return "";
    }
}
