// Stand-in for the com.lzy.okgo library (not served by the registry): the app-wide HTTP client that
// MyApplication sets up and the screens send their requests through. The work is done by OkHttp.
package com.lzy.okgo;

import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo instance = new OkGo();
    private static Context context;

    private OkHttpClient client;
    private CookieJarImpl cookieJar;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String debugTag;

    private OkGo() {
        cookieJar = new CookieJarImpl(new PersistentCookieStore());
        client = new OkHttpClient.Builder().cookieJar(cookieJar).build();
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }

    public static OkGo getInstance() {
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and its outcome under this tag. */
    public OkGo debug(String tag) {
        debugTag = tag;
        return this;
    }

    public OkGo setConnectTimeout(long millis) {
        client = client.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setReadTimeOut(long millis) {
        client = client.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setWriteTimeOut(long millis) {
        client = client.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** The mode of every request that sets none itself. */
    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkGo setCookieStore(PersistentCookieStore store) {
        cookieJar = new CookieJarImpl(store);
        client = client.newBuilder().cookieJar(cookieJar).build();
        return this;
    }

    public CookieJarImpl getCookieJar() {
        return cookieJar;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public String getDebugTag() {
        return debugTag;
    }

    /** Cancels every queued or running request tagged with tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
