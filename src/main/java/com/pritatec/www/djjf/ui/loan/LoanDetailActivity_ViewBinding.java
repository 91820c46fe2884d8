/*
 * ButterKnife binder for LoanDetailActivity. The constructor finds each bound view in the source
 * view, casts it to its field's type and stores it on the activity. It also routes clicks on the
 * recharge button to toRecharge. unbind reverses this: it clears every field and detaches the
 * click listener.
 */
package com.pritatec.www.djjf.ui.loan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.DListView;

public class LoanDetailActivity_ViewBinding<T extends LoanDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Held so that unbind can remove the click listener it set on this view.
     */
    private View rechargeView;

    public LoanDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or the view has the wrong
        // type; the quoted field name is used in that error.
        target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
        target.tvGoalMoney = Utils.findRequiredViewAsType(source, R.id.tv_goal_money, "field 'tvGoalMoney'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        target.tvApr = Utils.findRequiredViewAsType(source, R.id.tv_apr, "field 'tvApr'", TextView.class);
        target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.lvRepay = Utils.findRequiredViewAsType(source, R.id.lv_repay, "field 'lvRepay'", DListView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        View view;
        // A single lookup serves both the field and the click handler, which is why the
        // description string names both.
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'toRecharge'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        rechargeView = view;
        // The debouncing listener filters out rapid repeated clicks, so one tap starts one
        // recharge screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRecharge();
            }
        });

        target.llRepay = Utils.findRequiredViewAsType(source, R.id.ll_repay, "field 'llRepay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRealMoney = null;
        target.tvGoalMoney = null;
        target.tvDay = null;
        target.tvApr = null;
        target.tvStyle = null;
        target.tvFee = null;
        target.tvDate = null;
        target.tvType = null;
        target.lvRepay = null;
        target.tvName = null;
        target.btnRecharge = null;
        target.llRepay = null;

        // Removing the listener drops the view's link to the activity through the click callback.
        rechargeView.setOnClickListener(null);
        rechargeView = null;

        this.target = null;
    }
}
