/*
 * Connects UserCenterFragment to the views of its layout with Butter Knife. The constructor stores
 * views in the fragment's fields and routes clicks and the balance checkbox's check changes to
 * fragment methods, and unbind reverses all of it. Every lookup is required, so a missing id or a
 * wrong view type throws while binding. Views that receive a listener are also kept in private
 * fields, so unbind can detach the listeners after nulling the fragment's fields. Unbind then
 * clears target so it cannot run twice.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class UserCenterFragment_ViewBinding<T extends UserCenterFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * This and the following View fields hold the views that received a listener; they are kept only
   * so unbind can remove those listeners.
   */
  private View viewSetting;

  private View viewBalanceCheck;

  private View viewRecharge;

  private View viewWithdraw;

  private View viewAsset;

  private View viewXnService;

  private View viewInvestRecord;

  private View viewInterest;

  private View viewLoan;

  private View viewLoanRecord;

  private View viewTradeRecord;

  private View viewInvitation;

  private View viewCoupon;

  private View viewHelpCenter;

  /**
   * Each lookup passes a description naming the field and/or method, which Utils puts in the
   * exception thrown when the id is missing from source or the view has another type.
   */
  public UserCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a field only, with no listener.
    target.mSwipeRoot = Utils.findRequiredViewAsType(source, R.id.swipe_user, "field 'mSwipeRoot'", SwipeRefreshLayout.class);
    // Found once, then cast for the field and given the click handler, so the same view serves
    // both.
    view = Utils.findRequiredView(source, R.id.img_user_center_setting, "field 'mImgSetting' and method 'gotoSettings'");
    target.mImgSetting = Utils.castView(view, R.id.img_user_center_setting, "field 'mImgSetting'", ImageView.class);
    viewSetting = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too soon after one it handled, so
    // quick repeated taps run gotoSettings once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSettings();
      }
    });
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'mImgAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cbx_user_balance, "field 'mCbxBalance' and method 'showHideBanlance'");
    target.mCbxBalance = Utils.castView(view, R.id.cbx_user_balance, "field 'mCbxBalance'", CheckBox.class);
    viewBalanceCheck = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.showHideBanlance(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_recharge, "field 'mBtnRecharge' and method 'onRechargeClick'");
    target.mBtnRecharge = Utils.castView(view, R.id.btn_user_recharge, "field 'mBtnRecharge'", Button.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechargeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_withdraw, "field 'mBtnWithDraw' and method 'onWithDrawClick'");
    target.mBtnWithDraw = Utils.castView(view, R.id.btn_user_withdraw, "field 'mBtnWithDraw'", Button.class);
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWithDrawClick();
      }
    });
    // These three text views are fields only, with no listeners to remove later.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_usercenter_name, "field 'mTvName'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_usercenter_balance, "field 'mTvBalance'", TextView.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_usercenter_interest, "field 'mTvInterest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_usercenter_asset, "field 'mLayoutAsset' and method 'gotoWealthDetail'");
    target.mLayoutAsset = Utils.castView(view, R.id.ll_usercenter_asset, "field 'mLayoutAsset'", LinearLayout.class);
    viewAsset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoWealthDetail();
      }
    });
    target.mTvAsset = Utils.findRequiredViewAsType(source, R.id.tv_usercenter_asset, "field 'mTvAsset'", TextView.class);
    // From here on, the menu views only get click handlers; the fragment has no field for them, so
    // only the private fields here refer to them.
    view = Utils.findRequiredView(source, R.id.menu_user_xnservice, "method 'openXNService'");
    viewXnService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openXNService();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_user_investrecord, "method 'onInvestRecordClick'");
    viewInvestRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvestRecordClick();
      }
    });
    // The interest row is clickable, while the interest amount text view bound above is a plain
    // field.
    view = Utils.findRequiredView(source, R.id.ll_usercenter_interest, "method 'onInterestRecordClick'");
    viewInterest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInterestRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_user_loan, "method 'onLoanRequestClick'");
    viewLoan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoanRequestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_user_loan_record, "method 'onLoanRecordClick'");
    viewLoanRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoanRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_user_traderecord, "method 'onTradeRecordClick'");
    viewTradeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTradeRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_user_invitation, "method 'onInvitationClick'");
    viewInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvitationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_user_coupon, "method 'onCouponClick'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_user_helpcenter, "method 'onHelpClick'");
    viewHelpCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick();
      }
    });
  }

  /**
   * Must be called at most once; the null check on target makes a second call throw
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field set in the constructor, so the fragment no longer holds views from
    // the bound layout.
    target.mSwipeRoot = null;
    target.mImgSetting = null;
    target.mImgAvatar = null;
    target.mCbxBalance = null;
    target.mBtnRecharge = null;
    target.mBtnWithDraw = null;
    target.mTvName = null;
    target.mTvBalance = null;
    target.mTvInterest = null;
    target.mLayoutAsset = null;
    target.mTvAsset = null;

    viewSetting.setOnClickListener(null);
    viewSetting = null;
    ((CompoundButton) viewBalanceCheck).setOnCheckedChangeListener(null);
    viewBalanceCheck = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewAsset.setOnClickListener(null);
    viewAsset = null;
    viewXnService.setOnClickListener(null);
    viewXnService = null;
    viewInvestRecord.setOnClickListener(null);
    viewInvestRecord = null;
    viewInterest.setOnClickListener(null);
    viewInterest = null;
    viewLoan.setOnClickListener(null);
    viewLoan = null;
    viewLoanRecord.setOnClickListener(null);
    viewLoanRecord = null;
    viewTradeRecord.setOnClickListener(null);
    viewTradeRecord = null;
    viewInvitation.setOnClickListener(null);
    viewInvitation = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewHelpCenter.setOnClickListener(null);
    viewHelpCenter = null;

    // Clearing target last marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
