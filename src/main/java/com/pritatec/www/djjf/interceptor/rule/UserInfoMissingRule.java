/*
 * First rule of both factory chains. It fails with a toast when no cached user exists, which stops
 * the chain before any later rule runs.
 */
package com.pritatec.www.djjf.interceptor.rule;

import android.content.Context;
import android.content.Intent;

import com.pritatec.www.djjf.api.UserManager;
import com.drabera.dj.libs.base.utils.AndroidUtils;

/**
 * 检查用户信息是否加载
 */
public class UserInfoMissingRule extends AccountRule {

    @Override
    protected void onPass(Context context, Intent intent) {
        ;
    }

    @Override
    protected void onFail(final Context context, Intent intent) {
        AndroidUtils.showToast("用户信息未加载");
    }

    @Override
    protected boolean isSatisfied() {
        return (UserManager.getUserLocal().getUser() != null);
    }

}
