package com.pritatec.www.djjf.http;

import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.user.UserCenter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of ApiConfig.ApiUrls.userInfoUrl. A good answer is cached as the current user
 * (UserManager.setUserCenter) before onUserCenterResult runs.
 */
public abstract class UserCenterCallback extends ApiCallback<UserCenter> {

    public UserCenterCallback() {
        super(UserCenter.class);
    }

    public abstract void onUserCenterResult(ApiResult<UserCenter> result, Call call, Response response);

    @Override
    public void onResult(ApiResult<UserCenter> result, Call call, Response response) {
        if (result.isOk() && result.getData() != null) {
            UserManager.setUserCenter(result.getData());
        }
        onUserCenterResult(result, call, response);
    }
}
