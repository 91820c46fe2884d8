/*
 * ButterKnife binder for LoanIndexActivity: the constructor finds the swipe layout and the
 * RecyclerView in the source view and assigns them to the activity's fields. unbind sets both
 * fields back to null, and it throws if called a second time.
 */
package com.pritatec.www.djjf.ui.loan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class LoanIndexActivity_ViewBinding<T extends LoanIndexActivity> implements Unbinder {
    protected T target;

    public LoanIndexActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails at once if either id is missing or the view has the wrong type.
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_listview, "field 'mSwipe'", SwipeRefreshLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipe = null;
        target.mRvList = null;

        this.target = null;
    }
}
