/*
 * Static wrappers for the account requests: opening an account, changing and resetting the
 * password, bank card lookup, recharge, withdrawal, assets, wallet records and user info. Every
 * method builds its request through ApiRequests (buildPost for the form-style calls, buildRequest
 * for assets, records and user info), switches OkGo caching off, tags the request with the
 * caller's Context and starts it asynchronously. The typed ApiCallback receives the parsed result.
 * No state is kept between calls, so they can run in any order and at the same time.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.account.AccountWealth;
import com.pritatec.www.djjf.bean.account.AccountWealthDetail;
import com.pritatec.www.djjf.bean.account.BankInfo;
import com.pritatec.www.djjf.bean.account.DepositoryForm;
import com.pritatec.www.djjf.bean.account.EAccountInfo;
import com.pritatec.www.djjf.bean.account.TradeRecord;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiRequests;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.List;
import java.util.Map;

/**
 * Suppressing all warnings hides the raw-type warnings from using PostRequest without a type
 * argument.
 */
@SuppressWarnings("all")
public class ApiClient {

    public static void openPersonalAccount(Context cxt, Map<String, String> params, ApiCallback<DepositoryForm> callback) {
        // NO_CACHE makes OkGo go to the network every time and never hand a stored response to the
        // callback.
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.openPersonalAccountUrl, params).cacheMode(CacheMode.NO_CACHE);
        // The Context tag lets every request started for a screen be cancelled together through
        // OkGo's tag cancellation; it must be set before execute so the running call carries it.
        request.tag(cxt).execute(callback);
    }

    public static void changePassword(Context cxt, Map<String, String> params, ApiCallback<DepositoryForm> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.accountChangePasswordUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }

    public static void resetPassword(Context cxt, Map<String, String> params, ApiCallback<DepositoryForm> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.accountResetPasswordUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }

    public static void bankView(Context cxt, Map<String, String> params, ApiCallback<BankInfo> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.bankViewUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }

    /**
     * The callback is typed as a list, unlike bankView, which expects a single BankInfo.
     */
    public static void bankIndex(Context cxt, Map<String, String> params, ApiCallback<List<BankInfo>> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.bankIndexUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }

    public static void recharge(Context cxt, Map<String, String> params, ApiCallback<DepositoryForm> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.rechargeUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }

    public static void accountWithdraw(Context cxt, Map<String, String> params, ApiCallback<DepositoryForm> callback) {
        PostRequest request = ApiRequests.buildPost(ApiConfig.ApiUrls.accountWithdrawUrl, params).cacheMode(CacheMode.NO_CACHE);
        request.tag(cxt).execute(callback);
    }

    public static void getAccountWealth(Context cxt, Map<String, String> params, ApiCallback<AccountWealth> callback) {
        // Unlike the methods above, the request comes from buildRequest, and the builder chain is
        // used directly without a PostRequest local.
        ApiRequests.buildRequest(ApiConfig.ApiUrls.accountAssetsUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getAccountWealthDetail(Context cxt, Map<String, String> params, ApiCallback<AccountWealthDetail> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.accountAssetsDetailUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    public static void getWalletRecordList(Context cxt, Map<String, String> params, ApiCallback<TradeRecord> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.walletRecordListUrl, params).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }

    /**
     * The method takes no caller parameters and passes null to buildRequest.
     */
    public static void getAccountUserInfo(Context cxt, ApiCallback<EAccountInfo> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.accountUserInfoUrl, null).cacheMode(CacheMode.NO_CACHE)
                .tag(cxt).execute(callback);
    }
}
