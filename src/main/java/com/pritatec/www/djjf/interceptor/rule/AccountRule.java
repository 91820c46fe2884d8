/*
 * Base for a chain of account checks. apply tests isSatisfied, then either runs onPass and
 * forwards to the next rule, or runs onFail and stops at that failing rule.
 */
package com.pritatec.www.djjf.interceptor.rule;

import android.content.Context;
import android.content.Intent;

/**
 * 账户安全拦截器的责任链元子。
 * <p>职责链模式</p>
 */
public abstract class AccountRule {

    protected AccountRule next;

    /**
     * 定义后继
     * @param next 后继节点
     */
    public void setNext(AccountRule next) {
        this.next = next;
    }

    /**
     * 应用规则
     * @param context
     * @param intent
     *      目标Activity
     * @return 通过标志
     */
    public boolean apply(Context context, Intent intent) {
        // 如果通过校验，则通知当前成功事件，并把请求交给后继处理；
        // 如果未通过，则通知失败事件，并不继续传播处理
        boolean res;
        if(isSatisfied()) {
            onPass(context, intent);
            // The last rule in a chain returns true on success, so apply is true only when every
            // rule has passed.
            res = (next != null) ? next.apply(context, intent) : true;
        } else {
            onFail(context, intent);
            res = false;
        }
        return res;
    }

    protected abstract void onPass(Context context, Intent intent);

    protected abstract boolean isSatisfied();

    protected abstract void onFail(Context context, Intent intent);

}
