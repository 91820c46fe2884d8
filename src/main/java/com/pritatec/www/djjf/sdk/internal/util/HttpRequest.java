package com.pritatec.www.djjf.sdk.internal.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP POST used by ServiceInvoker on its pool thread:
 * post(url).form().send(body).body() returns the response text. A failed call or a non-2xx status
 * throws, which ServiceInvoker reports as code 2.
 */
public class HttpRequest {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String url;
    private String contentType = "text/plain; charset=UTF-8";
    private String content = "";

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url);
    }

    /**
     * The body is sent as an already encoded form string.
     */
    public HttpRequest form() {
        contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        return this;
    }

    public HttpRequest send(String body) {
        content = body;
        return this;
    }

    public String body() {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse(contentType), content))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code() + " from " + url);
            }
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException("Fail request " + url, e);
        }
    }
}
