/*
 * Connects OrderPayActivity to its layout. The constructor looks up each required view by id and
 * stores it, cast, in the activity's fields. The coupon menu, pay button and charge button also
 * get debouncing click listeners that call chooseCoupon, gotoPay and gotoCharge. Those three views
 * are kept here so unbind can detach their listeners after clearing the fields. unbind then drops
 * the target, so calling it twice throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.investment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.ui.widget.ListMenu;

public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners set here.
     */
    private View couponView;
    private View payView;
    private View chargeView;

    public OrderPayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mMenuAmount = Utils.findRequiredViewAsType(source, R.id.menu_order_amount, "field 'mMenuAmount'", ListMenu.class);
        // Looked up as a plain View first, so the same reference serves both the field cast and
        // the click listener. The description string names both uses in any error about a missing
        // view.
        View couponView = Utils.findRequiredView(source, R.id.menu_order_coupon, "field 'mMenuCoupon' and method 'chooseCoupon'");
        target.mMenuCoupon = Utils.castView(couponView, R.id.menu_order_coupon, "field 'mMenuCoupon'", ListMenu.class);
        this.couponView = couponView;
        // The debouncing listener drops a second click that arrives right after the first.
        couponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCoupon();
            }
        });
        target.mMenuInterest = Utils.findRequiredViewAsType(source, R.id.menu_order_interest, "field 'mMenuInterest'", ListMenu.class);
        target.mMenuMoney = Utils.findRequiredViewAsType(source, R.id.menu_order_money, "field 'mMenuMoney'", ListMenu.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'mTvInfo'", TextView.class);
        View payView = Utils.findRequiredView(source, R.id.btn_order_pay, "field 'mBtnPay' and method 'gotoPay'");
        target.mBtnPay = Utils.castView(payView, R.id.btn_order_pay, "field 'mBtnPay'", Button.class);
        this.payView = payView;
        payView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoPay();
            }
        });
        View chargeView = Utils.findRequiredView(source, R.id.btn_order_charge, "field 'mBtnCharge' and method 'gotoCharge'");
        target.mBtnCharge = Utils.castView(chargeView, R.id.btn_order_charge, "field 'mBtnCharge'", Button.class);
        this.chargeView = chargeView;
        chargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoCharge();
            }
        });
        target.mTvWarning = Utils.findRequiredViewAsType(source, R.id.tv_order_warning, "field 'mTvWarning'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMenuAmount = null;
        target.mMenuCoupon = null;
        target.mMenuInterest = null;
        target.mMenuMoney = null;
        target.mTvInfo = null;
        target.mBtnPay = null;
        target.mBtnCharge = null;
        target.mTvWarning = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the unbound activity.
        couponView.setOnClickListener(null);
        couponView = null;
        payView.setOnClickListener(null);
        payView = null;
        chargeView.setOnClickListener(null);
        chargeView = null;

        this.target = null;
    }
}
