// Stand-in for the com.lzy.okgo library (not served by the registry): hands the answer on as text.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onSuccess(Object s, Call call, Response response) {
        onSuccess((String) s, call, response);
    }

    public void onSuccess(String s, Call call, Response response) {
    }
}
