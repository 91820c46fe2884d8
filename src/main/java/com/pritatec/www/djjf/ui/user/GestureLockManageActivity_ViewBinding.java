/*
 * ButterKnife bindings for GestureLockManageActivity. The constructor looks up the two required
 * rows, stores them in the target's fields and wires them through debouncing listeners to
 * changeGestureLock and forgetGestureLock. unbind clears the fields and listeners and throws if it
 * is called twice.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class GestureLockManageActivity_ViewBinding<T extends GestureLockManageActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View changePwdView;
    private View forgetGestureLockView;

    public GestureLockManageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description given if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.rl_changepwd, "field 'rlChangepwd' and method 'changeGestureLock'");
        target.rlChangepwd = Utils.castView(view, R.id.rl_changepwd, "field 'rlChangepwd'", RelativeLayout.class);
        changePwdView = view;
        // The debouncing listener lets a quick repeat tap through only once, so the change screen
        // or dialog is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeGestureLock();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_forget_gesture_lock, "field 'rlForgetGestureLock' and method 'forgetGestureLock'");
        target.rlForgetGestureLock = Utils.castView(view, R.id.rl_forget_gesture_lock, "field 'rlForgetGestureLock'", RelativeLayout.class);
        forgetGestureLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgetGestureLock();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so the repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rlChangepwd = null;
        target.rlForgetGestureLock = null;

        // Detaching the listeners stops the rows from holding references back to the activity.
        changePwdView.setOnClickListener(null);
        changePwdView = null;
        forgetGestureLockView.setOnClickListener(null);
        forgetGestureLockView = null;

        this.target = null;
    }
}
