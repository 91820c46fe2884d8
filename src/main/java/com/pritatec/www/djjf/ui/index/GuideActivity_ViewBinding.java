/*
 * Binds the guideView field of a GuideActivity to the required view with id guideView under
 * source, and nulls it again on unbind.
 */
package com.pritatec.www.djjf.ui.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.autopager.GuideView;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    protected T target;

    public GuideActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", GuideView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.guideView = null;

        this.target = null;
    }
}
