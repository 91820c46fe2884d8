// Stand-in for the com.lzy.okgo library (not served by the registry): a POST whose params go in a
// URL-encoded form body.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends OkRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> field : params.fields().entrySet()) {
            for (String value : field.getValue()) form.add(field.getKey(), value);
        }
        return new Request.Builder().url(httpUrl()).post(form.build());
    }
}
