/*
 * ButterKnife bindings for GestureLockActivity. The constructor looks up each required view in
 * source, casts it into the target's fields and wires the three click views to their target
 * methods through debouncing listeners. It keeps those views so unbind can detach them. Calling
 * unbind a second time throws.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.lock.GestureLockViewGroup;

public class GestureLockActivity_ViewBinding<T extends GestureLockActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat call is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View managerGestureLockView;
    private View loginAccountView;
    private View backView;

    public GestureLockActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description if the id is missing or the type
        // is wrong.
        target.mGestureLock = Utils.findRequiredViewAsType(source, R.id.id_gestureLock, "field 'mGestureLock'", GestureLockViewGroup.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_manager_gesturelock, "field 'tvManagerGesturelock' and method 'managerGestureLock'");
        target.tvManagerGesturelock = Utils.castView(view, R.id.tv_manager_gesturelock, "field 'tvManagerGesturelock'", TextView.class);
        managerGestureLockView = view;
        // DebouncingOnClickListener lets a quick repeat click through only once, so
        // managerGestureLock does not launch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.managerGestureLock();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_account, "field 'tvLoginAccount' and method 'loginAccount'");
        target.tvLoginAccount = Utils.castView(view, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
        loginAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of failing on the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mGestureLock = null;
        target.tvMsg = null;
        target.tvManagerGesturelock = null;
        target.tvLoginAccount = null;
        target.tvBack = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        managerGestureLockView.setOnClickListener(null);
        managerGestureLockView = null;
        loginAccountView.setOnClickListener(null);
        loginAccountView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
