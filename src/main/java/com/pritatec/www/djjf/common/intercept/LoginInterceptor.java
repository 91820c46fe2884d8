/*
 * Stops navigation to a fixed set of pages while the user is logged out. Instead it starts the
 * sign-in page and passes it the original intent under the extra key "LoginTargetIntent". The page
 * list is built once into a static list of fully qualified class names. Each entry is compared
 * with the class name of the target component in the intent.
 */
package com.pritatec.www.djjf.common.intercept;

import android.app.Activity;
import android.content.Intent;

import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.account.RechargeActivity;
import com.pritatec.www.djjf.ui.account.WithDrawActivity;
import com.pritatec.www.djjf.ui.investment.InterestRecordActivity;
import com.pritatec.www.djjf.ui.investment.OrderPayActivity;
import com.pritatec.www.djjf.ui.investment.order.OrderListActivity;
import com.pritatec.www.djjf.ui.market.coupon.CouponListActivity;
import com.pritatec.www.djjf.ui.user.ProfitActivity;
import com.pritatec.www.djjf.ui.user.settings.UserSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录态拦截器，没有登录时，会跳转到登录界面。
 */
public class LoginInterceptor extends Interceptor {

    /*
     * 需要登录的页面
     */
    private static List<String> loginRequiredActivities = buildLoginRequiredList();
    /**
     * Entries are Class.getName() values, so they match ComponentName.getClassName() only when the
     * intent names one of these exact classes.
     */
    private static List<String> buildLoginRequiredList(){
        List<String> ret = new ArrayList<>();

        ret.add(classNameOf(UserSettingActivity.class));
        ret.add(classNameOf(ProfitActivity.class));
        ret.add(classNameOf(OrderPayActivity.class));
        ret.add(classNameOf(CouponListActivity.class));
        ret.add(classNameOf(InterestRecordActivity.class));
        ret.add(classNameOf(RechargeActivity.class));
        ret.add(classNameOf(WithDrawActivity.class));
        ret.add(classNameOf(OrderListActivity.class));

        return ret;
    }

    /**
     * A null class name, from an intent with no component, is never in the list, so such intents
     * are never blocked here.
     */
    private boolean isLoginRequired(String className){
        return loginRequiredActivities.contains(className);
    }

    @Override
    public boolean handle(Activity activity, Intent intent){
        boolean handled = false;

        String targetClassName = super.getTargetClassName(intent);

        Intent dstIntent = null;
        if (!UserManager.isLoggedIn() && isLoginRequired(targetClassName)) {
            dstIntent = IntentFactory.createSignInIntent(activity);

            // 把需要访问的页面带入登录界面
            dstIntent.putExtra("LoginTargetIntent", intent);
            activity.startActivity(dstIntent);
            // Returning true makes Interceptor.process skip the account-rule node that follows, so
            // a logged-out user never sees those dialogs for these pages.
            handled = true;
        }

        return handled;
    }

}
