/*
 * Binds DetailWebViewActivity's WebView, radio group and three radio buttons. Each button also
 * gets a click listener that calls onLoadWebView. The constructor looks up and assigns the fields
 * and listeners, and unbind nulls the fields and removes the listeners.
 */
package com.pritatec.www.djjf.ui.project;

import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class DetailWebViewActivity_ViewBinding<T extends DetailWebViewActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the three button views so unbind can remove their listeners even after the
     * activity's fields have been cleared.
     */
    private View rbBt1View;
    private View rbBt2View;
    private View rbBt3View;

    public DetailWebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The findRequired lookups throw if an id is missing from the layout or has the wrong
        // type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.rgContent = Utils.findRequiredViewAsType(source, R.id.rg_content, "field 'rgContent'", RadioGroup.class);
        View view;
        // Each button is found as a plain View, cast into its field, and remembered. Its click
        // goes through a DebouncingOnClickListener, which collapses rapid repeated clicks into one
        // call of onLoadWebView.
        view = Utils.findRequiredView(source, R.id.rb_bt1, "field 'rbBt1' and method 'onLoadWebView'");
        target.rbBt1 = Utils.castView(view, R.id.rb_bt1, "field 'rbBt1'", RadioButton.class);
        rbBt1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadWebView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_bt2, "field 'rbBt2' and method 'onLoadWebView'");
        target.rbBt2 = Utils.castView(view, R.id.rb_bt2, "field 'rbBt2'", RadioButton.class);
        rbBt2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadWebView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_bt3, "field 'rbBt3' and method 'onLoadWebView'");
        target.rbBt3 = Utils.castView(view, R.id.rb_bt3, "field 'rbBt3'", RadioButton.class);
        rbBt3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadWebView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.rgContent = null;
        target.rbBt1 = null;
        target.rbBt2 = null;
        target.rbBt3 = null;

        // Removing the listeners drops their references to the target activity, and nulling the
        // views releases them from this binding.
        rbBt1View.setOnClickListener(null);
        rbBt1View = null;
        rbBt2View.setOnClickListener(null);
        rbBt2View = null;
        rbBt3View.setOnClickListener(null);
        rbBt3View = null;

        this.target = null;
    }
}
