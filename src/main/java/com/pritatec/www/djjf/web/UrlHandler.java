/*
 * Base for handlers that take an activity and a URL and can hold a next handler.
 */
package com.pritatec.www.djjf.web;

import android.app.Activity;

public abstract class UrlHandler {
    protected UrlHandler next;

    public void setNext(UrlHandler next) {
        this.next = next;
    }

    public abstract boolean handle(Activity activity, String url);
}
