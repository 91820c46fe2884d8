/*
 * Callback for an asynchronous load: onError takes a message, onData the result.
 */
package com.pritatec.www.djjf.common;

public interface DataCallback<T> {
    void onError(String msg);

    void onData(T data);
}
