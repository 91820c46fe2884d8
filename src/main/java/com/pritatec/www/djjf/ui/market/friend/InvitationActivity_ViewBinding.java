/*
 * Connects InvitationActivity's annotated fields and its click handler to views in the inflated
 * layout, and releases those links on unbind.
 */
package com.pritatec.www.djjf.ui.market.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {

    protected T target;

    private View viewSend;

    public InvitationActivity_ViewBinding(final T target, View source) {

        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted text names the
        // field in the error raised when it does not.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRvList'", RecyclerView.class);
        target.mImgAd = Utils.findRequiredViewAsType(source, R.id.img_bg_invitation, "field 'mImgAd'", ImageView.class);
        target.mImgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'mImgQr'", ImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_invitation_count, "field 'mTvCount'", TextView.class);

        // The button is kept in a field so unbind can detach its listener, and its clicks pass
        // through a debouncing listener to sendInvitationUrl.
        viewSend = Utils.findRequiredView(source, R.id.btn_send, "method 'sendInvitationUrl'");
        viewSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendInvitationUrl();
            }
        });

    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing these fields drops the activity's references to its views.
        target.mRvList = null;
        target.mImgAd = null;
        target.mImgQr = null;
        target.mTvCount = null;

        viewSend.setOnClickListener(null);
        viewSend = null;

        this.target = null;
    }
}
