/*
 * Binds the activity's webView field to the view with id webView, failing if it is absent or not a
 * WebView. unbind clears the field, and a second unbind throws.
 */
package com.pritatec.www.djjf.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

/**
 * butter knife auto gene
 */
public class EvaluationWebViewActivity_ViewBinding<T extends EvaluationWebViewActivity> implements Unbinder {
    protected T target;

    public EvaluationWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;

        this.target = null;
    }
}
