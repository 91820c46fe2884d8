/*
 * Binds RechargePayActivity's money text, SMS code field and recharge button to views in its
 * layout, routes button clicks to confirmRecharge, and clears these links on unbind.
 */
package com.pritatec.www.djjf.ui.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class RechargePayActivity_ViewBinding<T extends RechargePayActivity> implements Unbinder {

    protected T target;

    private View viewRecharge;

    public RechargePayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.etValidataCode = Utils.findRequiredViewAsType(source, R.id.et_validata_code, "field 'etValidataCode'", EditText.class);

        // The button view is looked up once and serves both as the btnRecharge field, after a cast
        // to TextView, and as the click target.
        viewRecharge = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'confirmRecharge'");
        target.btnRecharge = Utils.castView(viewRecharge, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
        // The debouncing listener forwards clicks to confirmRecharge.
        viewRecharge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmRecharge();
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvMoney = null;
        target.etValidataCode = null;
        target.btnRecharge = null;

        // Detaching the listener stops clicks from reaching the activity after unbind.
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;

        this.target = null;
    }
}
