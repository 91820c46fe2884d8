/*
 * Holds one process-wide UserLocal snapshot of the signed-in user and wraps the user, sign-in, SMS
 * and customer-service endpoints. loadUserLocal and refreshUserLocal serve the snapshot when it
 * already holds user info and otherwise post the stored token to the user-info endpoint, then
 * return the shared snapshot. setUserCenter writes into that snapshot under its lock and persists
 * the session id into the identity kept by PrefsStore. logout clears chat, cookies, stored
 * identity and the snapshot before broadcasting a LogoutEvent.
 */
package com.pritatec.www.djjf.api;

import android.content.Context;

import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.OnlineServiceId;
import com.pritatec.www.djjf.bean.user.SignResult;
import com.pritatec.www.djjf.bean.user.SmsCode;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.common.UserIdentity;
import com.pritatec.www.djjf.common.event.LogoutEvent;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.http.ApiRequests;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.http.UserCenterCallback;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.utils.chat.XiaonengHelper;
import com.drabera.dj.libs.base.utils.AppContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户接口
 */

public class UserManager {

    /**
     * The single shared instance is never replaced, only mutated, so every caller holds the same
     * live object; it also serves as the lock for setUserCenter.
     */
    private static final UserLocal currentUser = new UserLocal();

    /**
     * A cache hit (user info not null) calls onData synchronously with no network call; a miss
     * fetches the user centre and reports the server message through onError on failure.
     */
    public static void loadUserLocal(final DataCallback<UserLocal> callback) {
        if (getUserLocal().getUserInfo() != null) {
            callback.onData(getUserLocal());
            return;
        }

        fetchUserCenter(new UserCenterCallback() {
            @Override
            public void onUserCenterResult(ApiResult<UserCenter> result, Call call, Response response) {
                if (!result.isOk()) {
                    callback.onError(result.getMsg());
                } else {
                    callback.onData(UserManager.getUserLocal());
                }
            }
        });
    }

    /**
     * With cached data, onData can fire twice: once at once with the cached snapshot and again
     * after the background fetch.
     */
    public static void refreshUserLocal(final DataCallback<UserLocal> callback) {
        if (getUserLocal().getUserInfo() != null) {
            callback.onData(getUserLocal());
            fetchUserCenter(new UserCenterCallback() {
                @Override
                public void onUserCenterResult(ApiResult<UserCenter> result, Call call, Response response) {
                    // This runs whether or not the fetch succeeded, so on failure the caller just
                    // receives the cached snapshot again and never gets onError.
                    callback.onData(UserManager.getUserLocal());
                }
            });
            return;
        }

        fetchUserCenter(new UserCenterCallback() {
            @Override
            public void onUserCenterResult(ApiResult<UserCenter> result, Call call, Response response) {
                if (!result.isOk()) {
                    callback.onError(result.getMsg());
                } else {
                    callback.onData(UserManager.getUserLocal());
                }
            }
        });
    }

    /**
     * The lock is held only while the reference is read; the returned object is the live shared
     * snapshot.
     */
    public static UserLocal getUserLocal() {
        synchronized (currentUser) {
            return currentUser;
        }
    }

    /**
     * Passing null clears both user info and identity. Otherwise the stored identity gets a
     * sessionId built from the user id, for example user id 1024 gives sessionId "1024", and is
     * saved and attached.
     */
    public static void setUserCenter(UserCenter user) {
        synchronized (currentUser) {
            if (user == null) {
                currentUser.setUserInfo(null);
                currentUser.setIdentity(null);
            } else {
                currentUser.setUserInfo(user);

                // The identity is read back from PrefsStore so fields saved earlier, such as the
                // token from saveLoginToken, stay as they were while only the session id is
                // overwritten.
                UserIdentity identity = getIdentity();
                identity.setSessionId(String.valueOf(user.getUserId()));
                saveIdentity(identity);
                currentUser.setIdentity(identity);
            }
        }
    }

    /**
     * Login state comes from ApiRequests, not from the snapshot, so it can be logged in while the
     * snapshot is still empty.
     */
    public static boolean isLoggedIn() {
        return ApiRequests.isLoggedIn();
    }

    public static void logout(Context context) {
        // All local state is torn down first and the event is posted last, so subscribers to
        // LogoutEvent already see empty cookies, prefs and snapshot.
        XiaonengHelper.logout();
        CookieStore.clear();

        PrefsStore.clearUserIdentity();
        // Resetting the snapshot makes the next loadUserLocal go back to the network.
        setUserCenter(null);

        /* 广播退出 */
        EventBus.getDefault().post(new LogoutEvent());
    }

    public static void logout() {
        logout(null);
    }

    /**
     * ***** USER ******
     */

    public static void fetchStringResult(Context context, Map<String, String> params, ApiCallback<String> callback) {
        // Sends the caller's params to logoutUrl and expects a plain String result; the local
        // state is not cleared here, which logout handles.
        ApiRequests.buildRequest(ApiConfig.ApiUrls.logoutUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    /**
     * These direct OkGo posts bypass ApiRequests and hand the raw response to an untyped
     * AbsCallback.
     */
    public static void postUserRequest(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.personalCenterUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postUserRequestAlt(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.myTransferCateUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }


    public static void postUserRequestWithParams(Context context, HttpParams params, AbsCallback callback) {
        OkGo.post(ApiUrls.verifyUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).params(params).execute(callback);
    }


    public static void fetchOnlineServiceId(Context context, ApiCallback<OnlineServiceId> callback) {
        ApiRequests.buildRequest(ApiConfig.ApiUrls.customerServiceClientIdUrl, null)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    /* 打开客服会话页 */
    public static void openOnlineService(final Context context, final String groupName,
                                         final ApiCallback<String> callback) {

        // One result object is shared by every outcome; only the success path sets ok to true.
        final ApiResult<String> outResult = new ApiResult<>();

        // When not logged in, the callback fires synchronously with "请先登录" and null call and
        // response, and no request is made.
        if (!isLoggedIn()) {
            outResult.setMsg("请先登录");
            callback.onResult(outResult, null, null);
        } else {
            fetchOnlineServiceId(context, new ApiCallback<OnlineServiceId>(OnlineServiceId.class) {
                @Override
                public void onResult(final ApiResult<OnlineServiceId> result, final Call call, final Response response) {
                    // The service-id request failed, so its code and message are copied onto the
                    // outgoing result.
                    if (!result.isOk()) {
                        outResult.setCode(result.getCode());
                        outResult.setMsg(result.getMsg());
                        callback.onResult(outResult, call, response);
                    } else {
                        // After the service client id arrives, the user snapshot is loaded, cached
                        // or fetched, to supply the user id and mobile for the chat link.
                        loadUserLocal(new DataCallback<UserLocal>() {
                            @Override
                            public void onData(UserLocal userLocal) {
                                UserLocal.User user = userLocal.getUser();
                                XiaonengHelper.openServiceLink(context, result.getData().getClientId(), groupName,
                                        user.getUserId(), user.getMobile());

                                outResult.setOk(true);
                                callback.onResult(outResult, call, response);
                            }

                            @Override
                            public void onError(String err) {
                                // Failure to load the user is reported with only its message and
                                // null call and response.
                                outResult.setMsg(err);
                                callback.onResult(outResult, null, null);
                            }
                        });
                    }
                }
            });
        }
    }

    public static void postUserProfile(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.callCenterSettingUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }
    public static void postUserSettings(Context context, AbsCallback callback) {
        OkGo.post(ApiUrls.activityInfoUrl)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    /**
     * ***** SIGN ********
     */

    public static void fetchSmsCode(Context context, Map<String, String> params, ApiCallback<SmsCode> callback) {
        // Requests an SMS code with the caller's params via buildRequest; every other call in this
        // section uses buildPost.
        ApiRequests.buildRequest(ApiConfig.ApiUrls.verifyCodeUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postStringRequest(Context context, Map<String, String> params, ApiCallback<String> callback) {
        ApiRequests.buildPost(ApiConfig.ApiUrls.mobileVerifyCodeUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }


    /**
     * These six sign methods share one shape: post the caller's params to one ApiConfig.ApiUrls
     * endpoint and parse the reply as SignResult.
     */
    public static void postSignIn(Context context, Map<String, String> params, ApiCallback<SignResult> callback) {
        ApiRequests.buildPost(ApiConfig.ApiUrls.mobileVerifyCodeLoginUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postSignUp(Context context, Map<String, String> params, ApiCallback<SignResult> callback) {
        ApiRequests.buildPost(ApiConfig.ApiUrls.mobilePasswordLoginUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postSignOut(Context context, Map<String, String> params, ApiCallback<SignResult> callback) {
        ApiRequests.buildPost(ApiConfig.ApiUrls.registerUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postSignCheck(Context context, Map<String, String> params, ApiCallback<SignResult> callback) {
        ApiRequests.buildPost(ApiConfig.ApiUrls.resetPasswordUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postSignReset(Context context, Map<String, String> params, ApiCallback<SignResult> callback) {
        ApiRequests.buildPost(ApiConfig.ApiUrls.changePasswordUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    public static void postSignBind(Context context, Map<String, String> params, ApiCallback<SignResult> callback) {
        ApiRequests.buildPost(ApiConfig.ApiUrls.setPasswordUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(context).execute(callback);
    }

    /**
     * Common
     */

    public static void fetchUserCenter(final UserCenterCallback callback) {
        // The only parameter is the token from ApiRequests; the request is tagged with the
        // application context, so cancelling a screen's tag does not cancel it.
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        ApiRequests.buildPost(ApiConfig.ApiUrls.userInfoUrl, params)
                .cacheMode(CacheMode.NO_CACHE).tag(AppContext.get()).execute(callback);
    }

    public static void saveIdentity(UserIdentity identity) {
        PrefsStore.setUserIdentity(identity);
    }

    /**
     * Replaces the stored identity with a fresh one holding only the token and loggedIn=true, so a
     * previously saved session id is gone until setUserCenter writes one again.
     */
    public static void saveLoginToken(String token) {
        UserIdentity identity = new UserIdentity();
        identity.setToken(token);
        identity.setLoggedIn(true);
        PrefsStore.setUserIdentity(identity);
    }

    /**
     * Reads from PrefsStore on every call; nothing is cached here.
     */
    public static UserIdentity getIdentity() {
        return PrefsStore.getUserIdentity();
    }

    public static String getToken() {
        return ApiRequests.getToken();
    }

}
