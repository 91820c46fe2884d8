/*
 * Binds DetailsActivity's investment text view as a field with an onInvestment click handler. The
 * three tab buttons, rb_bt1 to rb_bt3, get listeners only, each calling onWebViewClick with the
 * clicked view. unbind clears the one field and removes all four listeners.
 */
package com.pritatec.www.djjf.ui.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class DetailsActivity_ViewBinding<T extends DetailsActivity> implements Unbinder {
    protected T target;

    private View investmentView;
    private View webBt1View;
    private View webBt2View;
    private View webBt3View;

    public DetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // tv_investment is both a field and a click source, and its handler takes no argument.
        view = Utils.findRequiredView(source, R.id.tv_investment, "field 'tvInvestment' and method 'onInvestment'");
        target.tvInvestment = Utils.castView(view, R.id.tv_investment, "field 'tvInvestment'", TextView.class);
        investmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInvestment();
            }
        });
        // These buttons are required to exist but are not stored on the target. Only this binding
        // keeps them, so that it can detach their listeners.
        view = Utils.findRequiredView(source, R.id.rb_bt1, "method 'onWebViewClick'");
        webBt1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWebViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_bt2, "method 'onWebViewClick'");
        webBt2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWebViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_bt3, "method 'onWebViewClick'");
        webBt3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWebViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only tvInvestment is a field on the target, so it is the only one nulled there. The
        // other views are released below.
        target.tvInvestment = null;

        investmentView.setOnClickListener(null);
        investmentView = null;
        webBt1View.setOnClickListener(null);
        webBt1View = null;
        webBt2View.setOnClickListener(null);
        webBt2View = null;
        webBt3View.setOnClickListener(null);
        webBt3View = null;

        this.target = null;
    }
}
