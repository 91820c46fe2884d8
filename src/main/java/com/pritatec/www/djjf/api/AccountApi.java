/*
 * Static helpers that each send one POST through OkGo to a fixed ApiUrls endpoint with caching
 * switched off, tag it with the caller's Context and pass the response to the caller's
 * AbsCallback. Only the last helper adds caller-supplied parameters; the other three send none of
 * their own.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.http.ApiUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

public class AccountApi {

    /**
     * The OkGo tag is the given Context, so all requests made for one screen can be cancelled
     * together by that tag.
     */
    public static void postAccountSummary(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.chooseLimitUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postAccountDetail(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.surveyTokenUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postAccountSettings(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.surveyTokenInvalidUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }


    /**
     * The caller's params are attached before tagging, so they travel with this POST to
     * borrowLevelUrl.
     */
    public static void postAccountSummaryWithParams(Context context, RequestParams params, AbsCallback callback) {
        OkGo.post(ApiUrls.borrowLevelUrl)
                .cacheMode(CacheMode.NO_CACHE).params(params).tag(context).execute(callback);

    }

}
