// Stand-in for the com.lzy.okgo library (not served by the registry): base of the callbacks that
// requests hand their answer to. parse runs on the network thread, the on* methods on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns a successful answer into the value handed to onSuccess. A thrown exception goes to onError. */
    public abstract T parse(Response response) throws Exception;

    /** Receives what parse returned. Subclasses hand it on under its own type. */
    public abstract void onSuccess(Object t, Call call, Response response);

    /** No answer, an HTTP error status (response is then set) or a parse failure. */
    public void onError(Call call, Response response, Exception e) {
    }
}
