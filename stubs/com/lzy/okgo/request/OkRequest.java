// Stand-in for the com.lzy.okgo library (not served by the registry): what GetRequest and PostRequest
// share. execute sends the request with OkHttp, keeps or reads the cached answer as the cache mode
// says, and calls the callback on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;
import okio.Okio;

public abstract class OkRequest<R extends OkRequest<R>> {

    /** Last good answers by cache key, kept under the app's cache dir; here only when there is none. */
    private static final Map<String, byte[]> cache = new ConcurrentHashMap<>();
    private static Handler mainHandler;

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private Object tag;
    private CacheMode cacheMode;
    private String cacheKey;

    protected OkRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(HttpParams more) {
        if (more == null) return self();
        for (Map.Entry<String, List<String>> field : more.fields().entrySet()) {
            boolean first = true;
            for (String value : field.getValue()) {
                params.put(field.getKey(), value, first);
                first = false;
            }
        }
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    /** The address without a trailing "?" that some callers leave for a query string. */
    protected HttpUrl httpUrl() {
        String address = url != null && url.endsWith("?") ? url.substring(0, url.length() - 1) : url;
        HttpUrl parsed = address == null ? null : HttpUrl.parse(address);
        if (parsed == null) throw new IllegalArgumentException("not an http(s) address: " + url);
        return parsed;
    }

    /** The OkHttp request, method, address and body, without the tag. */
    protected abstract Request.Builder newRequest();

    public void execute(final AbsCallback<?> callback) {
        final Request request;
        try {
            request = newRequest().tag(tag).build();
        } catch (IllegalArgumentException e) {
            post(callback, null, null, e);
            return;
        }
        // Only REQUEST_FAILED_READ_CACHE has any effect in this stub, whereas the library also
        // reads its cache before sending in modes such as IF_NONE_CACHE_REQUEST and
        // FIRST_CACHE_THEN_REQUEST.
        final CacheMode mode = cacheMode != null ? cacheMode : OkGo.getInstance().getCacheMode();
        final String key = cacheKey != null ? cacheKey : request.method() + " " + request.url() + " " + params.fields();
        final String debugTag = OkGo.getInstance().getDebugTag();
        if (debugTag != null) Log.d(debugTag, request.method() + " " + request.url() + " " + params.fields());
        // Only parse, onSuccess and onError are ever called on the callback here, while the
        // library also calls onBefore ahead of the request and onAfter once it ends.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (debugTag != null) Log.d(debugTag, request.url() + " failed: " + e);
                if (!call.isCanceled()) failed(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (debugTag != null) Log.d(debugTag, request.url() + " -> " + response.code());
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    failed(call, response, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                byte[] bytes;
                try {
                    bytes = response.body().bytes();
                } catch (IOException e) {
                    failed(call, null, e);
                    return;
                }
                Response whole = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), bytes)).build();
                if (deliver(callback, call, whole) && mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    keep(key, bytes);
                }
            }

            private void failed(Call call, Response response, Exception e) {
                byte[] kept = mode == CacheMode.REQUEST_FAILED_READ_CACHE ? kept(key) : null;
                if (kept == null) {
                    post(callback, call, response, e);
                } else {
                    // A kept answer comes back through onSuccess with a made-up 200 response in
                    // this stub, where the library hands cache hits to onCacheSuccess instead.
                    deliver(callback, call, new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK (cache)").body(ResponseBody.create(null, kept)).build());
                }
            }
        });
    }

    /** Parses off the main thread and hands the value on; false when the parse failed. */
    private static boolean deliver(final AbsCallback<?> callback, final Call call, final Response response) {
        final Object value;
        try {
            value = callback.parse(response);
        } catch (Exception e) {
            post(callback, call, response, e);
            return false;
        }
        main().post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) callback.onSuccess(value, call, response);
            }
        });
        return true;
    }

    private static void post(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        main().post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) callback.onError(call, response, e);
            }
        });
    }

    private static synchronized Handler main() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    /**
     * Answers are kept as files under the app cache dir, named by the MD5 hex of the key, whereas
     * the library keeps its cache in an SQLite database.
     */
    private static File cacheFile(String key) {
        if (OkGo.getContext() == null) return null;
        File dir = new File(OkGo.getContext().getCacheDir(), "okgo");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        return new File(dir, ByteString.encodeUtf8(key).md5().hex());
    }

    private static void keep(String key, byte[] bytes) {
        File file = cacheFile(key);
        try {
            if (file == null) throw new IOException("no cache dir");
            Okio.buffer(Okio.sink(file)).write(bytes).close();
        } catch (IOException e) {
            // no cache dir: the copy in memory serves this run
            cache.put(key, bytes);
        }
    }

    private static byte[] kept(String key) {
        File file = cacheFile(key);
        if (file == null || !file.isFile()) return cache.get(key);
        try {
            return Okio.buffer(Okio.source(file)).readByteArray();
        } catch (IOException e) {
            return cache.get(key);
        }
    }
}
