/*
 * Performs one gateway call off the main thread. The params JSON has its body encrypted, gets a
 * signature for methods AppSettings marks unmapped, and is posted as form fields serviceName,
 * methodName and params. Each quoted body value in the response is decrypted in place before the
 * text reaches the callback with code 0. Format errors give code 3 and any other failure gives 2.
 */
package com.pritatec.www.djjf.sdk.internal;

import android.util.Log;

import com.pritatec.www.djjf.sdk.ResultCallback;
import com.pritatec.www.djjf.sdk.internal.util.HttpRequest;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ServiceInvoker {

    /**
     * Shared by all invokers; a cached pool starts threads as needed, so concurrent calls do not
     * queue behind each other.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Group 1 keeps the body key in either quote style plus the colon; group 2 is the quoted value
     * without its quotes, which cannot itself contain a quote.
     */
    private static final Pattern bodyPattern = Pattern.compile("([\"']body[\"']\\s*:\\s*)[\"']([^\"']+)[\"']");
    private final String serviceName;
    private final String methodName;

    private String params;
    private Session session;

    ServiceInvoker(String serviceName, String methodName) {
        this.serviceName = serviceName;
        this.methodName = methodName;
    }

    public ServiceInvoker setParams(String data) {
        this.params = data;
        return this;
    }

    public ServiceInvoker setSession(Session session) {
        this.session = session;
        return this;
    }

    private String getServiceUrl() {
        return AppSettings.getInstance().getGatewayUrl();
    }

    /**
     * callback must not be null: it is called in finally on the pool thread, once per call,
     * whatever the outcome.
     */
    public void execute(final ResultCallback callback) {

        executor.submit(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String data = null;
                try {
                    // buildRequestBody also throws InternalFormatException, so bad params give
                    // code 3 before any network call; HTTP failures give 2, and data stays null in
                    // both cases.
                    data = decodeResponse(sendRequest());
                } catch (InternalFormatException e) {
                    code = 3;
                    Log.w("YZTSDK.SERVICE", "ERROR decode response message");
                } catch (Exception e) {
                    code = 2;
                    Log.w("YZTSDK.SERVICE", "ERROR invoke service");
                } finally {
                    callback.onResult(code, data);
                }
            }
        });
    }

    private String sendRequest() {
        String url = getServiceUrl();
        String body = buildRequestBody();
        body = buildQuery(body);

        if (AppSettings.getInstance().isDebug()) {
            Log.i("YZTSDK.SERVICE", "[URL     ]:" + url);
            Log.i("YZTSDK.SERVICE", "[PARAMS  ]:" + params);
            Log.i("YZTSDK.SERVICE", "[REQUEST ]:" + body);
        }

        String responseData = HttpRequest.post(url).form().send(body).body();

        if (AppSettings.getInstance().isDebug()) {
            Log.i("YZTSDK.SERVICE", "[RESPONSE]:" + responseData);
        }
        return responseData;
    }

    private String decodeResponse(String text) {
        try {
            Matcher matcher = bodyPattern.matcher(text);
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                // Each match is replaced by its key prefix plus the decrypted text without
                // surrounding quotes, so a body string holding cipher text becomes the plain JSON
                // it decodes to; quoteReplacement keeps a $ or backslash in that text from being
                // read as a group reference.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(1) + SdkManager.decodeMessage(matcher.group(2))));
            }
            matcher.appendTail(sb);
            return sb.toString();
        } catch (Exception e) {
            Log.w("YZTSDK.SERVICE", "Invalid response format!");
            throw new InternalFormatException("Invalid Response format!", e);
        }
    }

    private String buildRequestBody() {
        try {
            // params must be JSON with an object under body; a missing body makes body.toString
            // throw, which is reported as InternalFormatException.
            JSONObject jsonObject = new JSONObject(this.params);
            JSONObject body = jsonObject.optJSONObject("body");
            jsonObject.remove("body");
            jsonObject.put("body", SdkManager.encodeMessage(body.toString()));

            if (AppSettings.getInstance().isUnmapped(this.serviceName, this.methodName)) {
                // The signer reads the userId and token of the session given to setSession.
                jsonObject.put("security", new JSONObject(new RequestSigner(session).buildSignedPayload()));
            }

            return jsonObject.toString();

        } catch (Exception e) {
            Log.w("YZTSDK.SERVICE", "Invalid request format!");
            throw new InternalFormatException("Invalid request format!", e);
        }
    }

    private String buildQuery(String params) {

        StringBuilder sb = new StringBuilder();
        // Each value is URL-encoded for the form body that sendRequest posts.
        sb.append("serviceName=").append(URLEncoder.encode(serviceName));
        sb.append("&methodName=").append(URLEncoder.encode(methodName));
        sb.append("&params=").append(URLEncoder.encode(params));
        return sb.toString();
    }
}
