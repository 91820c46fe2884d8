/*
 * Single-method callback that hands over one value of type T.
 */
package com.pritatec.www.djjf.common;

public interface ValueCallback<T> {

    void onValue(T t);
}
