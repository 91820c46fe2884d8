/*
 * Binds GestureLockSettingActivity's toggle and change-row fields from the layout, and sends
 * clicks on the change row to changeGestureLock. unbind undoes all of it.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.zcw.togglebutton.ToggleButton;

public class GestureLockSettingActivity_ViewBinding<T extends GestureLockSettingActivity> implements Unbinder {
    protected T target;

    private View rlChangepwdView;

    public GestureLockSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or has another type, so a wrong layout fails at
        // bind time rather than later.
        target.btnGesture = Utils.findRequiredViewAsType(source, R.id.btn_gesture, "field 'btnGesture'", ToggleButton.class);

        View view = Utils.findRequiredView(source, R.id.rl_changepwd, "field 'rlChangepwd' and method 'changeGestureLock'");

        target.rlChangepwd = Utils.castView(view, R.id.rl_changepwd, "field 'rlChangepwd'", RelativeLayout.class);
        rlChangepwdView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so one double tap does not start the change screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeGestureLock();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnGesture = null;
        target.rlChangepwd = null;

        rlChangepwdView.setOnClickListener(null);
        rlChangepwdView = null;

        this.target = null;
    }
}
