/*
 * Head node of the chain; it never stops navigation, so every intent goes on to the next node.
 */
package com.pritatec.www.djjf.common.intercept;

import android.app.Activity;
import android.content.Intent;

/**
 * <p>NOOP</p>
 * <p>作为拦截器链的头</p>
 */
public class NoopInterceptor extends Interceptor{

    @Override
    public boolean handle(Activity activity, Intent intent) {
        return false;
    }

}
