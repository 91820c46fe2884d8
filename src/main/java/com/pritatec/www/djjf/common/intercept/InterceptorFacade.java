/*
 * Builds one shared interceptor chain when the class loads and runs every navigation intent
 * through it. handle returns true when some node has stopped the jump. Nodes run in this order:
 * the no-op head, permission, login, then account rules. The first node that returns true ends the
 * walk.
 */
package com.pritatec.www.djjf.common.intercept;

import android.app.Activity;
import android.content.Intent;

import com.pritatec.www.djjf.common.intercept.permission.PermissionInterceptor;
import com.pritatec.www.djjf.interceptor.rule.AccountRuleInterceptor;

/**
 * 拦截器链的组织
 */
public class InterceptorFacade {

    private static Interceptor chain = buildChain();

    private static Interceptor buildChain() {
        Interceptor head = new NoopInterceptor();  // 头结点
        Interceptor permId = new PermissionInterceptor();
        Interceptor loginId = new LoginInterceptor();
        Interceptor accRuleId = new AccountRuleInterceptor();

        head.setNext(permId);
        permId.setNext(loginId);
        loginId.setNext(accRuleId);

        return head;
    }

    /**
     * 按照拦截器链路的顺序依次处理器目标界面跳转事件；
     *
     * @see Interceptor
     * @param activity
     * @param intent
     *          目标跳转意图
     * @see Intent
     * @return 若要做中断，返回true；否则，false
     */
    public static boolean handle(Activity activity, Intent intent){
        return chain.process(activity, intent);
    }

}
