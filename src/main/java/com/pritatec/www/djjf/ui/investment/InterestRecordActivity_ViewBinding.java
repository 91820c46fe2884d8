/*
 * Connects InterestRecordActivity to its layout. The constructor finds the total TextView and the
 * RecyclerView by id, casts them and stores them in the activity's fields. unbind clears those
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.investment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class InterestRecordActivity_ViewBinding<T extends InterestRecordActivity> implements Unbinder {
    protected T target;

    public InterestRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_interest_total, "field 'mTvTotal'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_interest_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTotal = null;
        target.mRvList = null;

        this.target = null;
    }
}
