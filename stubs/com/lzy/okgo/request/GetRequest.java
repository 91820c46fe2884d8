// Stand-in for the com.lzy.okgo library (not served by the registry): a GET whose params go in the query string.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends OkRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequest() {
        HttpUrl.Builder address = httpUrl().newBuilder();
        for (Map.Entry<String, List<String>> field : params.fields().entrySet()) {
            for (String value : field.getValue()) address.addQueryParameter(field.getKey(), value);
        }
        return new Request.Builder().url(address.build()).get();
    }
}
