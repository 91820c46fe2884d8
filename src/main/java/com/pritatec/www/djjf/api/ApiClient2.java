/*
 * Static wrappers for the loan requests, written in two styles. The borrow and repayment list
 * calls post directly through OkGo to ApiUrls addresses, passing a RequestParams object and an
 * untyped AbsCallback, so the caller's callback must do its own conversion. The remaining calls go
 * through ApiRequests with ApiConfig.ApiUrls addresses, a string map and a typed ApiCallback.
 * Every request has caching off and is tagged with the Context, so it can be cancelled with the
 * screen that started it.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.account.DepositoryForm;
import com.pritatec.www.djjf.bean.loan.LoanContract;
import com.pritatec.www.djjf.bean.loan.LoanRecord2;
import com.pritatec.www.djjf.bean.loan.LoanRecordDetail;
import com.pritatec.www.djjf.bean.loan.LoanRepayment;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiRequests;
import com.pritatec.www.djjf.http.ApiUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

@SuppressWarnings("all")
public class ApiClient2 {
    /**
     * Here the tag and params are set on the builder before execute, rather than on a local
     * afterwards; both orders configure the same request before it is sent.
     */
    public static void getBorrowList(Context cxt, RequestParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.borrowListUrl).cacheMode(CacheMode.NO_CACHE).tag(cxt).params(params);
        request.execute(callback);
    }

    public static void getBorrowDetail(Context cxt, RequestParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.borrowDetailUrl).cacheMode(CacheMode.NO_CACHE).tag(cxt).params(params);
        request.execute(callback);
    }

    public static void getRepaymentList(Context cxt, RequestParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.repaymentListUrl).cacheMode(CacheMode.NO_CACHE).tag(cxt).params(params);
        request.execute(callback);
    }

    /**
     * From this method on, ApiRequests builds the request from the plain map, and the typed
     * callback replaces the raw AbsCallback.
     */
    public static void getRepaymentPlan(Context cxt, Map<String, String> params, ApiCallback<LoanRepayment> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.repaymentPlanListUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getProjectHistories(Context cxt, Map<String, String> params, ApiCallback<LoanRecord2> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectHistoriesUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getProjectDetailQuery(Context cxt, Map<String, String> params, ApiCallback<LoanRecordDetail> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectDetailQueryUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void projectAffirm(Context cxt, Map<String, String> params, ApiCallback<DepositoryForm> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectAffirmUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * The callback is typed String, so the reply reaches the caller unparsed into a bean.
     */
    public static void projectRevoke(Context cxt, Map<String, String> params, ApiCallback<String> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectRevokeUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * Only this loan call uses buildPost rather than buildRequest.
     */
    public static void getLoanContract(Context cxt, Map<String, String> params, ApiCallback<LoanContract> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.loanContractUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }
}
