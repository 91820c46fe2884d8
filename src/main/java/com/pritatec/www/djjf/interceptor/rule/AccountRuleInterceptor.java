/*
 * Maps three target pages to rule codes. When an intent targets one of them, it runs the matching
 * account rule chain and stops the jump if any rule fails.
 */
package com.pritatec.www.djjf.interceptor.rule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pritatec.www.djjf.common.intercept.Interceptor;
import com.pritatec.www.djjf.ui.account.RechargeActivity;
import com.pritatec.www.djjf.ui.account.WithDrawActivity;
import com.pritatec.www.djjf.ui.investment.OrderPayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于 {@code AccountRuleFactory} 构建的规则链，对账户安全逻辑的拦截处理；
 */
public class AccountRuleInterceptor extends Interceptor {

    /**
     * These codes feed AccountRuleFactory.forCode. None of them is 3, so every mapped page gets
     * the chain that includes the lock check.
     */
    private static Map<String, Integer> ruleCodes = buildRuleMap();

    private static Map<String, Integer> buildRuleMap() {
        Map<String, Integer> map = new HashMap<>();

        map.put(classNameOf(RechargeActivity.class), 1);

        map.put(classNameOf(WithDrawActivity.class), 2);

        map.put(classNameOf(OrderPayActivity.class), 5);

        return map;
    }

    @Override
    public boolean handle(Activity activity, Intent intent) {
        boolean handled = false;

        String targetClassName = super.getTargetClassName(intent);

        // An intent with no component gives a null name, which is not a key here, so it passes
        // through unchanged.
        if(ruleCodes.containsKey(targetClassName)){
            Integer code = ruleCodes.get(targetClassName);
            // 规则未通过时中断跳转
            handled = !applyRule(activity, intent, code);
        }

        return handled;
    }

    private boolean applyRule(Context context, Intent intent, int code){
        return AccountRuleFactory.forCode(code).apply(context, intent);
    }

}
