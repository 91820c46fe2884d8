/*
 * Binds MainActivity's tabbar field and clears it again. The constructor looks up R.id.tabbar and
 * fails if the view is missing or of another type; unbind nulls the field and the target, so a
 * second unbind throws.
 */
package com.pritatec.www.djjf;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.view.Tabbar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tabbar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'tabbar'", Tabbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabbar = null;

        this.target = null;
    }
}
