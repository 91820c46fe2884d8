// Stand-in for the com.zhy.http.okhttp library (not served by the registry): what a GET hands its
// answer to. parseNetworkResponse runs on the network thread, onResponse and onError on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** No answer, an HTTP error status or a parse failure. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
