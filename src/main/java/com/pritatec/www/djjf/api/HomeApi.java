/*
 * Home-screen requests for the project overview, banners, statistics, notices and the download
 * page. Each one builds through ApiRequests, tags the request with the Context and hands a typed
 * bean to the callback. Only the notices call takes caller parameters; the others pass null.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.home.DownloadUrl;
import com.pritatec.www.djjf.bean.home.HomeBanners;
import com.pritatec.www.djjf.bean.home.HomeNotice;
import com.pritatec.www.djjf.bean.home.HomeProject;
import com.pritatec.www.djjf.bean.home.HomeStatistics;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiRequests;
import com.lzy.okgo.cache.CacheMode;

import java.util.Map;

public class HomeApi {
    public static void getAppHome(Context cxt, ApiCallback<HomeProject> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.appHomeUrl, null).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * This is the only home request without NO_CACHE, so the banners follow whatever cache mode
     * ApiRequests sets.
     */
    public static void getBanners(Context cxt, ApiCallback<HomeBanners> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.bannerUrl, null)
                .tag(cxt).execute(callback);
    }

    public static void getStatistics(Context cxt, ApiCallback<HomeStatistics> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.statisticsUrl, null).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * The map is forwarded as is; which keys the notices endpoint expects is decided by the
     * caller.
     */
    public static void getNotices(Context cxt, Map<String, String> params, ApiCallback<HomeNotice> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.noticesUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getDownloadPage(Context cxt, ApiCallback<DownloadUrl> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.downloadPageUrl, null).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

}
