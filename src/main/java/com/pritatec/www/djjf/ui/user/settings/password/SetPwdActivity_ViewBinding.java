/*
 * Wires SetPwdActivity to its layout. The constructor finds the password field, the show-password
 * checkbox and the submit button, and assigns them to the activity's fields. The field gets a
 * TextWatcher forwarding to onFormChanged, the checkbox a checked-change listener forwarding to
 * onPwdToggle, and the button a debouncing click listener forwarding to onSubmit. unbind clears
 * those fields, detaches each listener and its stored reference, and throws if called again.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class SetPwdActivity_ViewBinding<T extends SetPwdActivity> implements Unbinder {
    protected T target;

    private View viewPwd;
    private TextWatcher viewPwdTextWatcher;
    /**
     * Kept as a plain View; unbind casts it back to CompoundButton to clear its listener.
     */
    private View viewPwdToggle;
    private View viewSubmit;

    public SetPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_pwd_pwd, "field 'mEtPwd' and method 'onFormChanged'");
        target.mEtPwd = Utils.castView(view, R.id.et_pwd_pwd, "field 'mEtPwd'", EditText.class);
        viewPwd = view;
        viewPwdTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-runs onFormChanged, so the button tracks whether the field is
                // empty.
                target.onFormChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewPwdTextWatcher);
        view = Utils.findRequiredView(source, R.id.cbx_pwd_pwd, "field 'mCbxPwd' and method 'onPwdToggle'");
        target.mCbxPwd = Utils.castView(view, R.id.cbx_pwd_pwd, "field 'mCbxPwd'", CheckBox.class);
        viewPwdToggle = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The isChecked argument is not passed on; onPwdToggle reads
                        // mCbxPwd.isChecked() itself, which already holds the new state when this
                        // runs.
                        target.onPwdToggle();
                    }
                });
        view = Utils.findRequiredView(source, R.id.btn_pwd_submit, "field 'mBtnSubmit' and method 'onSubmit'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_pwd_submit, "field 'mBtnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtPwd = null;
        target.mCbxPwd = null;
        target.mBtnSubmit = null;

        ((TextView) viewPwd).removeTextChangedListener(viewPwdTextWatcher);
        viewPwdTextWatcher = null;
        viewPwd = null;
        ((CompoundButton) viewPwdToggle).setOnCheckedChangeListener(null);
        viewPwdToggle = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        // Cleared last, so a later unbind fails the null check above.
        this.target = null;
    }
}
