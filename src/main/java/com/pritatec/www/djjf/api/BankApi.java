/*
 * Bank card, quick recharge, bank list and withdrawal requests, each posted straight through OkGo
 * to an ApiUrls address with an untyped AbsCallback. No method sets a cache mode, so OkGo's
 * configured default applies. Each request is tagged with the Context so it can be cancelled with
 * its screen.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.http.ApiUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

@SuppressWarnings("all")
public class BankApi {
    /**
     * The post carries no parameters, only the tag.
     */
    public static void cardManage(Context cxt, AbsCallback callback) {
        PostRequest RequestCall = OkGo.post(ApiUrls.cardManageUrl);
        RequestCall.tag(cxt).execute(callback);
    }

    public static void rechargeQuick(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.rechargeQuickUrl).params(params);
        request.tag(cxt).execute(callback);
    }

    public static void rechargeQuickPay(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest request = OkGo.post(ApiUrls.rechargeQuickPayUrl).params(params);
        request.tag(cxt).execute(callback);
    }

    public static void findBanks(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest RequestCall = OkGo.post(ApiUrls.findBanksUrl).tag(cxt).params(params);
        RequestCall.execute(callback);
    }

    public static void bankDicList(Context cxt, HttpParams params, AbsCallback callback) {
        PostRequest RequestCall = OkGo.post(ApiUrls.bankDicListUrl).tag(cxt).params(params);
        RequestCall.execute(callback);
    }

    /**
     * Unlike its neighbours, this method takes a RequestParams object rather than HttpParams.
     */
    public static void withdrawOperation(Context cxt, RequestParams params, AbsCallback callback) {
        PostRequest RequestCall = OkGo.post(ApiUrls.withdrawOperationUrl).tag(cxt).params(params);
        RequestCall.execute(callback);
    }

    //不需要携带任何参数
    public static void bankDicByStatus(Context cxt, AbsCallback callback) {
        PostRequest RequestCall = OkGo.post(ApiUrls.bankDicByStatusUrl);
        RequestCall.tag(cxt).execute(callback);
    }
}
