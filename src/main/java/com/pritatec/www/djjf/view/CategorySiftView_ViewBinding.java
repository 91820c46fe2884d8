/*
 * Connects a CategorySiftView to its inflated layout. The constructor looks up divider and
 * ryLimitView into the target's fields and makes both the search button and the search field call
 * toSearch. unbind removes these links and may run only once.
 */
package com.pritatec.www.djjf.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class CategorySiftView_ViewBinding<T extends CategorySiftView> implements Unbinder {
    protected T target;
    private View btnSearchProject;
    private View etSearchProject;

    public CategorySiftView_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // source.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.ryLimitView = Utils.findRequiredViewAsType(source, R.id.ryLimitView, "field 'ryLimitView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_search_project, "method 'toSearch'");
        this.btnSearchProject = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap calls toSearch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search_project, "method 'toSearch'");
        this.etSearchProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toSearch();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target != null) {
            target.divider = null;
            target.ryLimitView = null;
            // Listeners are cleared so the views stop referencing target.
            this.btnSearchProject.setOnClickListener(null);
            this.btnSearchProject = null;
            this.etSearchProject.setOnClickListener(null);
            this.etSearchProject = null;
            this.target = null;
        } else {
            // The first unbind sets target to null, so a second call lands here.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
