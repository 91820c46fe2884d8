/*
 * Binds the TipInfoHelper's view fields to views found in source and wires the reload click. Each
 * required view is looked up by id, cast to its declared type and assigned to the target's
 * package-private fields. Clicks on reLoadBtn go through a DebouncingOnClickListener to
 * clickReLoadBtn. unbind nulls every field, detaches that listener and clears target, so a second
 * unbind throws.
 */
package com.pritatec.www.djjf.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class TipInfoHelper_ViewBinding<T extends TipInfoHelper> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View reloadButton;

    public TipInfoHelper_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // string names the field in that error.
        target.tipImageView = Utils.findRequiredViewAsType(source, R.id.tipImageView, "field 'tipImageView'", ImageView.class);
        target.mTipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'mTipView'", TextView.class);
        // Looked up once as a plain View because the same view both fills mReLoadBtn and receives
        // the click listener.
        reloadButton = Utils.findRequiredView(source, R.id.reLoadBtn, "field 'mReLoadBtn' and method 'clickReLoadBtn'");
        target.mReLoadBtn = Utils.castView(reloadButton, R.id.reLoadBtn, "field 'mReLoadBtn'", TextView.class);
        // Debouncing drops rapid repeat clicks, so one quick double tap calls onPrompt only once.
        reloadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickReLoadBtn();
            }
        });

        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ViewGroup.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mProgressMsgView = Utils.findRequiredViewAsType(source, R.id.progressMsgView, "field 'mProgressMsgView'", TextView.class);

        target.reloadLayout = Utils.findRequiredViewAsType(source, R.id.reLoadLayout, "field 'reloadLayout'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check turns a second unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tipImageView = null;
        target.mTipView = null;
        target.mReLoadBtn = null;

        target.mProgressLayout = null;
        target.mProgressBar = null;
        target.mProgressMsgView = null;

        target.reloadLayout = null;

        // Removing the listener drops the anonymous class's reference to target along with the
        // view reference.
        reloadButton.setOnClickListener(null);
        reloadButton = null;

        this.target = null;
    }
}
