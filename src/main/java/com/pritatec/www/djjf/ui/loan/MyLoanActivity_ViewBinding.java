/*
 * Binds the ListView and MaterialRefreshLayout of MyLoanActivity from source by id in the
 * constructor. Both views are required, and a missing one makes the constructor throw. unbind
 * clears both fields and the target, and throws if called again.
 */
package com.pritatec.www.djjf.ui.loan;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.cjj.MaterialRefreshLayout;

public class MyLoanActivity_ViewBinding<T extends MyLoanActivity> implements Unbinder {
    protected T target;

    public MyLoanActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.lv = Utils.findRequiredViewAsType(source, R.id.lv_loan, "field 'lv'", ListView.class);
        target.refreshMyloan = Utils.findRequiredViewAsType(source, R.id.refresh_myloan, "field 'refreshMyloan'", MaterialRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lv = null;
        target.refreshMyloan = null;

        this.target = null;
    }
}
