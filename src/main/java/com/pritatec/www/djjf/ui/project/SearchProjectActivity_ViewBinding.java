/*
 * Wires the search box, list and root layout of a SearchProjectActivity by view id, failing on a
 * missing or wrongly typed view. unbind nulls those fields and the target, and throws
 * IllegalStateException if called again.
 */
package com.pritatec.www.djjf.ui.project;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.ClearEditText;

public class SearchProjectActivity_ViewBinding<T extends SearchProjectActivity> implements Unbinder {
    protected T target;

    public SearchProjectActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv_fragment, "field 'lv'", ListView.class);
        target.activitySearchProject = Utils.findRequiredViewAsType(source, R.id.activity_search_project, "field 'activitySearchProject'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;
        target.lv = null;
        target.activitySearchProject = null;

        this.target = null;
    }
}
