/*
 * Coupon and interest requests, all in one shape: post to an ApiUrls address with the caller's
 * HttpParams, tag with the Context and run asynchronously. The result goes to an untyped
 * AbsCallback, which converts it. No cache mode is set, so OkGo's configured default applies.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.http.ApiUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

public class CouponApi {
    public static void getCouponsList(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.couponsListUrl).params(params);
        request.tag(cxt).execute(callback);
    }

    public static void getInterestCalculation(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.interestCalculationUrl).params(params);
        request.tag(cxt).execute(callback);
    }

    public static void getUserCoupons(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.userCouponsUrl).params(params);
        request.tag(cxt).execute(callback);
    }

    /**
     * select and kupuSelect differ only in their URL constants; the parameters are forwarded
     * unchanged.
     */
    public static void select(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.selectUrl).params(params);
        request.tag(cxt).execute(callback);
    }

    public static void kupuInsertList(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.kupuInsertListUrl).params(params);
        request.tag(cxt).execute(callback);
    }

    public static void kupuSelect(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.kupuSelectUrl).params(params);
        request.tag(cxt).execute(callback);
    }
}
