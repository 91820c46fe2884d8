/*
 * Static helpers that send a single uncached POST through OkGo to an ApiUrls endpoint, tag it with
 * the caller's Context for cancellation, and deliver the raw response to an AbsCallback. Two of
 * them also attach an OkGo HttpParams object supplied by the caller.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.http.ApiUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

public class SystemApi {

    public static void postServiceQuery(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.inviteInfoUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }
    /**
     * params() is called after tag(); the builder applies both before execute, so the order does
     * not change the request.
     */
    public static void postServiceQueryWithParams(Context context, HttpParams params, AbsCallback callback) {
        OkGo.post(ApiUrls.inviteDetailUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).params(params).execute(callback);
    }

    public static void postServiceUpdate(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.brokerageInfoUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postServiceDelete(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.shareUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    /**
     * Same pattern as postServiceQueryWithParams, but aimed at brokerageDetailUrl; the caller
     * builds the HttpParams.
     */
    public static void postServiceUpdateWithParams(Context context, HttpParams params, AbsCallback callback) {
        OkGo.post(ApiUrls.brokerageDetailUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).params(params).execute(callback);
    }

}
