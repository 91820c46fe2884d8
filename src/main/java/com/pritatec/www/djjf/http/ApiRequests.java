package com.pritatec.www.djjf.http;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.pritatec.www.djjf.common.UserIdentity;
import com.pritatec.www.djjf.utils.PrefsStore;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

/**
 * Builds the requests of the ApiConfig.ApiUrls calls from a plain map, which is sent as given
 * (a null map sends nothing), and holds the login token and the ciphers the app's own stores use.
 */
public class ApiRequests {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** A POST with the map as form fields. */
    public static PostRequest buildPost(String url, Map<String, String> params) {
        return OkGo.post(url).params(toHttpParams(params));
    }

    /** A GET with the map in the query string. */
    public static GetRequest buildRequest(String url, Map<String, String> params) {
        return OkGo.get(url).params(toHttpParams(params));
    }

    /**
     * The address of a page opened in a WebView: the map in the query string in key order, and
     * sign = md5 of that query string.
     */
    public static String buildSignedUrl(String url, Map<String, String> params) {
        HttpUrl.Builder address = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
                address.addQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        String query = address.build().encodedQuery();
        return address.addQueryParameter("sign", md5(query == null ? "" : query)).build().toString();
    }

    private static HttpParams toHttpParams(Map<String, String> params) {
        HttpParams httpParams = new HttpParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpParams.put(param.getKey(), param.getValue());
            }
        }
        return httpParams;
    }

    /** Logged in once a sign-in stored a token (UserManager.saveLoginToken) until logout. */
    public static boolean isLoggedIn() {
        UserIdentity identity = PrefsStore.getUserIdentity();
        return identity != null && identity.isLoggedIn() && !TextUtils.isEmpty(identity.getToken());
    }

    /** The stored login token, "" when there is none. */
    public static String getToken() {
        UserIdentity identity = PrefsStore.getUserIdentity();
        return identity == null || identity.getToken() == null ? "" : identity.getToken();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        return hex(digest(text));
    }

    /**
     * AES/ECB/PKCS5Padding with the MD5 of the app id as key; lower-case hex out. Empty text stays
     * empty.
     */
    public static String aesEncrypt(String text) {
        if (TextUtils.isEmpty(text)) return "";
        try {
            return hex(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of aesEncrypt: "" for empty text, null for text it did not make. */
    public static String aesDecrypt(String hexText) {
        if (TextUtils.isEmpty(hexText)) return "";
        try {
            if (hexText.length() % 2 != 0) return null;
            byte[] bytes = new byte[hexText.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hexText.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest(ApiConfig.environment.getAppId()), "AES"));
        return cipher;
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }
}
