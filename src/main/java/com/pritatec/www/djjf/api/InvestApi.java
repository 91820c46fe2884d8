/*
 * Investment requests: project categories, filters and search, project detail and risk info,
 * ordering, interest, coupons, earnings and contracts, plus the risk-evaluation page. invest,
 * order and getMenuInfo post directly through OkGo with HttpParams and an untyped AbsCallback.
 * Most of the others use ApiRequests.buildRequest or buildPost with caching off and a typed
 * ApiCallback. openRiskEstimate sends no request: it either redirects to sign-in or opens a signed
 * web page. All request methods tag with the Context, so the caller's screen can cancel them.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.account.DepositoryForm;
import com.pritatec.www.djjf.bean.invest.Category;
import com.pritatec.www.djjf.bean.invest.EvaluationTip;
import com.pritatec.www.djjf.bean.invest.Filter;
import com.pritatec.www.djjf.bean.invest.FilterProject;
import com.pritatec.www.djjf.bean.invest.InterestRecords;
import com.pritatec.www.djjf.bean.invest.OrderCouponList;
import com.pritatec.www.djjf.bean.invest.OrderDetail;
import com.pritatec.www.djjf.bean.invest.OrderInterest;
import com.pritatec.www.djjf.bean.invest.OrderList;
import com.pritatec.www.djjf.bean.invest.ProductRiskInfo;
import com.pritatec.www.djjf.bean.invest.ProjectDetail;
import com.pritatec.www.djjf.bean.invest.SearchProject;
import com.pritatec.www.djjf.bean.loan.LoanContract;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiRequests;
import com.pritatec.www.djjf.http.ApiUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class InvestApi {
    /**
     * No cache mode is set on these three direct posts, so OkGo's configured default applies to
     * them.
     */
    public static void invest(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest Rcall = OkGo.post(ApiUrls.investUrl).params(params);
        Rcall.tag(cxt).execute(callback);
    }

    public static void order(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest Rcall = OkGo.post(ApiUrls.orderUrl).params(params);
        Rcall.tag(cxt).execute(callback);
    }

    public static void getMenuInfo(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest Rcall = OkGo.post(ApiUrls.menuInfoUrl).params(params);
        Rcall.tag(cxt).execute(callback);
    }

    /**
     * The category and filter lookups take no parameters and pass null to buildRequest.
     */
    public static void getCategories(Context cxt, ApiCallback<Category> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectCategoryUrl, null).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getFilters(Context cxt, ApiCallback<Filter> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectConditionUrl, null).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * The final modifier on callback has no effect, because nothing captures it in an inner class.
     */
    public static void searchProjects(Context cxt, Map<String, String> params, final ApiCallback<SearchProject> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectSearchUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getFilteredProjects(Context cxt, Map<String, String> params, ApiCallback<FilterProject> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectFilterUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getProjectDetail(Context cxt, Map<String, String> params, ApiCallback<ProjectDetail> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectDetailUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getProductRiskInfo(Context cxt, Map<String, String> params, ApiCallback<ProductRiskInfo> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.riskManagementReferenceUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getOrderInterest(Context cxt, Map<String, String> params, ApiCallback<OrderInterest> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.orderInterestUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * Placing an order goes through buildRequest here, while the direct order method above posts
     * HttpParams instead; the two differ in URL, parameter type and callback type.
     */
    public static void projectOrder(Context cxt, Map<String, String> params, ApiCallback<DepositoryForm> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.projectOrderUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getUserOrders(Context cxt, Map<String, String> params, ApiCallback<OrderList> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.userOrdersUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getOrderDetail(Context cxt, Map<String, String> params, ApiCallback<OrderDetail> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.orderDetailUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * The coupon, evaluation-tip and contract calls use buildPost and keep the PostRequest in a
     * local before tagging.
     */
    public static void getOrderCoupons(Context cxt, Map<String, String> params, ApiCallback<OrderCouponList> callback) {
        PostRequest Rcall = ApiRequests.buildPost(ApiConfig.ApiUrls.orderCouponUrl, params).cacheMode(CacheMode.NO_CACHE);
        Rcall.tag(cxt).execute(callback);
    }

    public static void getEarningRecords(Context cxt, Map<String, String> params, ApiCallback<InterestRecords> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.earningRecordUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * Only a logged-in user reaches the evaluation page; a signed-out user is sent to sign-in and
     * nothing reopens the evaluation afterwards.
     */
    public static void openRiskEstimate(Context cxt) {
        // The check comes first because the token read below belongs to the logged-in session.
        if (!UserManager.isLoggedIn()) {
            cxt.startActivity(IntentFactory.createSignInIntent(cxt));
            // Returning here keeps a sign-in screen and a web page from both being started.
            return;
        }
        // The token is the only parameter placed in the signed URL.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // The page is opened by URL, not fetched here, so the token and signature must travel in
        // the URL that buildSignedUrl returns.
        String url = ApiRequests.buildSignedUrl(ApiConfig.ApiUrls.riskEstimateUrl, params);
        // The fixed title is what the web screen shows above the page.
        final String title = "风险评测";
        IntentFactory.startWebActivity(cxt, url, title);
    }

    public static void getEvaluationTip(Context cxt, Map<String, String> params, ApiCallback<EvaluationTip> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.estimateTipUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }

    public static void getInvestorContract(Context cxt, Map<String, String> params, ApiCallback<LoanContract> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.investorContractUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }
}
