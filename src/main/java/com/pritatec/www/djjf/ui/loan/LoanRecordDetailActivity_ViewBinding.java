/*
 * Binds the views of the loan record detail screen to fields of a LoanRecordDetailActivity, and
 * later releases them. The constructor looks up each view in source by its resource id and stores
 * it in the matching field of target. unbind sets those same fields back to null and drops target.
 * The constructor needs a source that already holds all of these ids, and unbind may be called
 * only once for each binding.
 */
package com.pritatec.www.djjf.ui.loan;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.ui.widget.ListMenu;

public class LoanRecordDetailActivity_ViewBinding<T extends LoanRecordDetailActivity> implements Unbinder {
    /**
     * The constructor sets this and unbind clears it. A null value is how unbind knows the
     * bindings were already cleared.
     */
    protected T target;

    public LoanRecordDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required. If an id is absent from source, or the view there has another
        // type, the Butterknife helper throws. The quoted field name is used only to name the
        // field in that error message.
        target.mTvTargetAmount = Utils.findRequiredViewAsType(source, R.id.tv_target_amount, "field 'mTvTargetAmount'", TextView.class);
        target.mTvActualAmount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'mTvActualAmount'", TextView.class);
        target.mTvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'mTvTerm'", TextView.class);
        target.mTvAnnRate = Utils.findRequiredViewAsType(source, R.id.tv_ann_rate, "field 'mTvAnnRate'", TextView.class);
        target.mTvRepayMethod = Utils.findRequiredViewAsType(source, R.id.tv_repay_method, "field 'mTvRepayMethod'", TextView.class);
        target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
        target.mTvStartInterestDate = Utils.findRequiredViewAsType(source, R.id.tv_start_interest_date, "field 'mTvStartInterestDate'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mLlLastRepayDate = Utils.findRequiredViewAsType(source, R.id.ll_last_repay_date, "field 'mLlLastRepayDate'", LinearLayout.class);
        target.mMenuContract = Utils.findRequiredViewAsType(source, R.id.menu_loan_contract, "field 'mMenuContract'", ListMenu.class);
        target.mTvLastRepayDate = Utils.findRequiredViewAsType(source, R.id.tv_last_repay_date, "field 'mTvLastRepayDate'", TextView.class);
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
        // Field names need not match the ids: btn_charge fills mBtnRecharge, and
        // menu_loan_contract fills mMenuContract.
        target.mBtnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_charge, "field 'mBtnRecharge'", Button.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTargetAmount = null;
        target.mTvActualAmount = null;
        target.mTvTerm = null;
        target.mTvAnnRate = null;
        target.mTvRepayMethod = null;
        target.mTvFee = null;
        target.mTvStartInterestDate = null;
        target.mTvStatus = null;
        target.mLlLastRepayDate = null;
        target.mMenuContract = null;
        target.mTvLastRepayDate = null;
        target.mTvInfo = null;
        target.mBtnRecharge = null;
        target.mBtnConfirm = null;
        target.mBtnCancel = null;

        // With target null, any later unbind call stops at the check above.
        this.target = null;
    }
}
