/*
 * Requests for article categories, article lists, coupon lists and details, and invitation QR and
 * record data. Every method builds its request through ApiRequests with an ApiConfig.ApiUrls
 * endpoint, turns caching off, tags the request with the Context and hands the response to a typed
 * ApiCallback. The type argument of each callback names the bean the response is parsed into. Five
 * methods use buildRequest and one uses buildPost, so the HTTP shape of each call is decided
 * inside ApiRequests, not here.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.market.CouponDetail;
import com.pritatec.www.djjf.bean.market.CouponList;
import com.pritatec.www.djjf.bean.market.FinanceCategory;
import com.pritatec.www.djjf.bean.market.FinanceNews;
import com.pritatec.www.djjf.bean.market.InvitationInfo;
import com.pritatec.www.djjf.bean.market.InvitationRecord;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiRequests;
import com.lzy.okgo.cache.CacheMode;

import java.util.Map;

/**
 * 金融资讯、优惠券、邀请 接口
 */

public class MarketApi {

    /**
     * No parameters are passed, so the request to articleCategoryUrl carries only whatever
     * ApiRequests adds by itself.
     */
    public static void getFinanceCategories(Context context, ApiCallback<FinanceCategory> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.articleCategoryUrl, null)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    /**
     * The params map is passed to ApiRequests unchanged; any paging or category keys are the
     * caller's job.
     */
    public static void getFinanceNews(Context context, Map<String, String> params, ApiCallback<FinanceNews> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.articleIndexUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void getCouponList(Context context, Map<String, String> params, ApiCallback<CouponList> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.couponListUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void getCouponDetail(Context context, Map<String, String> params, ApiCallback<CouponDetail> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.couponDetailUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void getInvitationInfo(Context context, Map<String, String> params, ApiCallback<InvitationInfo> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.inviteQrUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    /**
     * This is the only method in this class built with buildPost rather than buildRequest, so the
     * invitation log query goes out in whatever form ApiRequests gives posts.
     */
    public static void getInvitationRecords(Context context, Map<String, String> params, ApiCallback<InvitationRecord> callback) {
        ApiRequests.buildPost(ApiConfig.ApiUrls.inviteQueryLogUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

}
