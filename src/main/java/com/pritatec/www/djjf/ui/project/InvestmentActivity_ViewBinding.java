/*
 * Wires an InvestmentActivity's view fields to their views in source by id, and routes clicks on
 * the pay button and the coupon row to toPay and useCoupon through debouncing listeners. A missing
 * view or one of the wrong type makes the lookup fail, using the quoted field description. unbind
 * reverses the work: it nulls the fields, detaches both listeners and drops the target, and a
 * second unbind throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.project;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class InvestmentActivity_ViewBinding<T extends InvestmentActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View payButtonView;
    private View couponView;

    public InvestmentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvInvestedMoney = Utils.findRequiredViewAsType(source, R.id.tv_invested_money, "field 'tvInvestedMoney'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
        target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // Looked up as a plain View first because the same view serves both the btnPay field and
        // the toPay listener, then cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'toPay'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        payButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toPay();
            }
        });
        target.tvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'tvShouyi'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.tvCouponUseCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_count, "field 'tvCouponUseCount'", TextView.class);
        target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
        target.llInviteCode = Utils.findRequiredViewAsType(source, R.id.ll_invite_code, "field 'llInviteCode'", LinearLayout.class);
        target.tvCouponApr = Utils.findRequiredViewAsType(source, R.id.tv_coupon_apr, "field 'tvCouponApr'", TextView.class);
        // rl_coupon has no field on the activity; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'useCoupon'");
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.useCoupon();
            }
        });
    }

    @Override
    public void unbind() {
        InvestmentActivity target = this.target;
        // Guards against a repeated unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvInvestedMoney = null;
        target.tvRealPayMoney = null;
        target.tvInterest = null;
        target.tvBalance = null;
        target.btnPay = null;
        target.tvShouyi = null;
        target.etPwd = null;
        target.tvCouponUseCount = null;
        target.tvCouponValue = null;
        target.etInviteCode = null;
        target.llInviteCode = null;
        target.tvCouponApr = null;

        // Listeners are detached before the references are dropped, so a later click cannot reach
        // the released activity.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        couponView.setOnClickListener(null);
        couponView = null;

        this.target = null;
    }
}
