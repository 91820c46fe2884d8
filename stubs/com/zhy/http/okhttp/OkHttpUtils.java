// Stand-in for the com.zhy.http.okhttp library (not served by the registry): the GET builder the
// downloader's HttpHelper uses. The work is done by OkHttp; callbacks run on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpClient client;
    private static Handler mainHandler;

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    private static synchronized Handler main() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private final Request.Builder request = new Request.Builder().get();
        private String url;
        private Map<String, String> params;

        public GetBuilder addHeader(String name, String value) {
            request.addHeader(name, value);
            return this;
        }

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** Sent in the query string. */
        public GetBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * A null or unparsable address here becomes a RequestCall that reports to onError, where
         * the library throws when such a request is built.
         */
        public RequestCall build() {
            HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
            if (parsed == null) return new RequestCall(null, new IllegalArgumentException("not an http(s) address: " + url));
            HttpUrl.Builder address = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    address.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            return new RequestCall(request.url(address.build()).build(), null);
        }
    }

    public static class RequestCall {
        private final Request request;
        private final Exception invalid;

        RequestCall(Request request, Exception invalid) {
            this.request = request;
            this.invalid = invalid;
        }

        /**
         * Neither onBefore nor onAfter exists or is called in this stub, while the library calls
         * onBefore before sending and onAfter after each outcome.
         */
        public <T> void execute(final Callback<T> callback) {
            if (request == null) {
                error(callback, null, invalid);
                return;
            }
            client().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    error(callback, call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        final T value = callback.parseNetworkResponse(response, 0);
                        main().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(value, 0);
                            }
                        });
                    } catch (Exception e) {
                        error(callback, call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void error(final Callback<?> callback, final Call call, final Exception e) {
            main().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e, 0);
                }
            });
        }
    }
}
