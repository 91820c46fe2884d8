package com.pritatec.www.djjf.common.intercept;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * 拦截器。
 * <p> 用于拦截Android页面跳转事件，统一UI导航的控制；
 * <p> 典型的应用为目标页面跳转前做权限验证，而不是直接做每个页面内部的跳转处理；
 *
 * <p> 拦截器链路的设计应用，能够实现不影响页面切换的逻辑处理。
 */
public abstract class Interceptor {

    /**
     * 后继节点引用
     */
    protected Interceptor next;

    /**
     * 设置后路
     * @param next 后继节点
     */
    public void setNext(Interceptor next) {
        // Replaces any earlier successor. A node without a successor ends the chain with false.
        this.next = next;
    }

    /**
     * 处理目标区域
     *
     * @param activity context
     * @param intent target intennt
     * @return 若当前节点要中断跳转，返回true；否则，false
     */
    public abstract boolean handle(Activity activity, Intent intent);

    /**
     * 依次交由当前节点及后继节点处理
     * @param activity
     * @param intent
     * @return 若要做中断，返回true；否则，false
     */
    public boolean process(Activity activity, Intent intent) {
        // 当前节点处理结果
        boolean res = handle(activity, intent);
        // 如果当前节点要处理，则中断整个处理过程，放回true
        // 如果当前节点不需要处理，则判断：有后继节点？后继节点继续：中断，返回false
        return (res ? true : (next != null) ? next.process(activity, intent) : false);
    }

    /**
     * Returns null for an intent with no explicit component. A null name matches no list or map
     * key here, so such intents pass every interceptor.
     */
    protected String getTargetClassName(Intent intent){
        ComponentName ret = intent.getComponent();
        return ret == null ? null : ret.getClassName();
    }

    /**
     * Class.getName gives the same form that ComponentName.getClassName holds for explicit
     * intents, so names built here match the targets.
     */
    protected static String classNameOf(Class<?> me){
        return me.getName();
    }

}
