/*
 * Collects header and body string pairs and writes them as one JSON text of the form
 * {"header":{...},"body":{...}}, which LoginActivity passes to Sdk.callService. The constructor
 * seeds the version and app id headers from AppSettings. Every add goes through putParam, which
 * keeps each key at most once per group.
 */
package com.pritatec.www.djjf.sdk;

import android.util.Log;

import com.pritatec.www.djjf.sdk.internal.AppSettings;
import com.pritatec.www.djjf.sdk.internal.SdkManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RequestBuilder {

    private List<Param> headers = new ArrayList<>();
    private List<Param> body = new ArrayList<>();

    public RequestBuilder() {
        // If AppSettings.init has not run, the app id is still null, so putParam adds no appId
        // header.
        addDefaultParams();
    }

    private void addDefaultParams() {
        addHeader("version", AppSettings.getInstance().getVersion());
        addHeader("appId", AppSettings.getInstance().getAppId());
    }

    public RequestBuilder addHeader(String key, String value) {
        putParam(headers, key, value);
        return this;
    }

    public RequestBuilder addBody(String key, String value) {
        putParam(body, key, value);
        return this;
    }

    private void putParam(List<Param> group, String key, String value) {
        if (SdkManager.isBlank(key)) {
            Log.w("YZTSDK.Param", "Cannot add empty key");
            return;
        }

        // Dropping an existing entry before adding the new one moves a replaced key to the end.
        // For example, addHeader("version","2") after the defaults leaves appId first and version
        // second.
        for (Iterator<Param> i = group.iterator(); i.hasNext(); ) {
            Param item = i.next();
            if (item.key.equals(key)) {
                i.remove();
                break;
            }
        }

        // A null value therefore removes the key instead of storing it.
        if (value != null) {
            group.add(new Param(key, value));
        }
    }

    /**
     * Entries are written in list order, with each key and value escaped by JSONObject.quote. An
     * empty group gives {}.
     */
    private String toJsonObject(List<Param> group) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        sb.append("{");
        for (Param param : group) {
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(JSONObject.quote(param.key)).append(":");
            sb.append(JSONObject.quote(param.value));
        }
        sb.append("}");
        return sb.toString();
    }

    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"header\":").append(toJsonObject(headers));
        sb.append(",\"body\":").append(toJsonObject(body));
        sb.append("}");
        return sb.toString();
    }

    private static class Param {
        final String key;
        final String value;

        Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

}
