/*
 * Wires RetrievePwdFragment2 to its layout. The constructor finds both password fields and the
 * submit button in the source view and stores them in the fragment's fields. Each field gets a
 * TextWatcher that forwards to onPwdChanged, and the button gets a debouncing click listener that
 * forwards to onSubmit. unbind undoes this: it clears the fragment's fields, removes those same
 * listener instances and drops its own references. A second unbind throws.
 */
package com.pritatec.www.djjf.ui.user.settings.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class RetrievePwdFragment2_ViewBinding<T extends RetrievePwdFragment2> implements Unbinder {
    /**
     * Set to null by unbind; a null value is what marks the bindings as already cleared.
     */
    protected T target;

    /**
     * The views and their watchers are kept so unbind can remove exactly the watcher instances
     * added here, since an EditText can hold several watchers.
     */
    private View viewPwd1;
    private TextWatcher viewPwd1TextWatcher;
    private View viewPwd2;
    private TextWatcher viewPwd2TextWatcher;
    private View viewSubmit;

    public RetrievePwdFragment2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.et_pwd_pwd1, "field 'mEtPwd1' and method 'onPwdChanged'");
        target.mEtPwd1 = Utils.castView(view, R.id.et_pwd_pwd1, "field 'mEtPwd1'", EditText.class);
        viewPwd1 = view;
        viewPwd1TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged forwards, so the button state is recomputed once per edit,
                // before afterTextChanged runs.
                target.onPwdChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewPwd1TextWatcher);
        view = Utils.findRequiredView(source, R.id.et_pwd_pwd2, "field 'mEtPwd2' and method 'onPwdChanged'");
        target.mEtPwd2 = Utils.castView(view, R.id.et_pwd_pwd2, "field 'mEtPwd2'", EditText.class);
        viewPwd2 = view;
        viewPwd2TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPwdChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewPwd2TextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_pwd_submit2, "field 'mBtnSubmit' and method 'onSubmit'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_pwd_submit2, "field 'mBtnSubmit'", Button.class);
        viewSubmit = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls onSubmit once.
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
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtPwd1 = null;
        target.mEtPwd2 = null;
        target.mBtnSubmit = null;

        ((TextView) viewPwd1).removeTextChangedListener(viewPwd1TextWatcher);
        viewPwd1TextWatcher = null;
        viewPwd1 = null;
        ((TextView) viewPwd2).removeTextChangedListener(viewPwd2TextWatcher);
        viewPwd2TextWatcher = null;
        viewPwd2 = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        // Cleared last, so any later unbind hits the check above and throws.
        this.target = null;
    }
}
