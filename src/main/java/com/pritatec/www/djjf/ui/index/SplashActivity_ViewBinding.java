/*
 * Binds the ivWelcome field of a SplashActivity to the required ImageView with id iv_welcome under
 * source, and nulls it again on unbind.
 */
package com.pritatec.www.djjf.ui.index;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'ivWelcome'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivWelcome = null;

        this.target = null;
    }
}
