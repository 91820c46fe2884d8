/*
 * Binds the text views of InviteFriendFragment from a root view, and routes clicks on
 * tv_invite_list and tv_invite_friend to fetchInviteRecord and invitePartner. Both click listeners
 * are DebouncingOnClickListener instances, which drop rapid repeated clicks. The clicked views are
 * kept in fields so that unbind can detach their listeners.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class InviteFriendFragment_ViewBinding<T extends InviteFriendFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View inviteListView;

  private View inviteFriendView;

  public InviteFriendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'inviteCode'", TextView.class);
    target.tvWaitMoney = Utils.findRequiredViewAsType(source, R.id.tv_wait_money, "field 'tvWaitMoney'", TextView.class);
    target.tvGiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_give_money, "field 'tvGiveMoney'", TextView.class);
    target.authenticationCount = Utils.findRequiredViewAsType(source, R.id.authentication_count, "field 'authenticationCount'", TextView.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    // tv_invite_list is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_invite_list, "field 'tvInviteList' and method 'fetchInviteRecord'");
    target.tvInviteList = Utils.castView(view, R.id.tv_invite_list, "field 'tvInviteList'", TextView.class);
    inviteListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fetchInviteRecord();
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // tv_invite_friend has no field; it is held only for its click listener.
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "method 'invitePartner'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invitePartner();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inviteCode = null;
    target.tvWaitMoney = null;
    target.tvGiveMoney = null;
    target.authenticationCount = null;
    target.tvInviteCount = null;
    target.tvInviteList = null;
    target.tvNotice = null;

    // Removing the listeners drops the views' references to target, which the listeners call.
    inviteListView.setOnClickListener(null);
    inviteListView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;

    this.target = null;
  }
}
