/*
 * Looks up the settings screen's views inside a source view, stores them in the target activity's
 * fields and forwards clicks on four of them to the activity's methods. The constructor does all
 * lookups and listener wiring at once. Each clickable view is also kept in a private field so that
 * unbind can later detach its listener. unbind reverses the work: it clears the activity's view
 * fields, removes the click listeners and drops the target. It may run only once per binding.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other three View fields
   * below serve the same purpose for their own views.
   */
  private View gestureLockView;

  private View jyPasswordView;

  private View yaoqingCodeView;

  private View outLoginView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description text
    // becomes that error's message. A layout that drops this id therefore fails here, at binding
    // time.
    view = Utils.findRequiredView(source, R.id.rl_gesture_lock, "field 'rlGestureLock' and method 'toSettingGestureLock'");
    target.rlGestureLock = Utils.castView(view, R.id.rl_gesture_lock, "field 'rlGestureLock'", RelativeLayout.class);
    gestureLockView = view;
    // The debouncing listener filters clicks that arrive in quick succession before it calls the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSettingGestureLock();
      }
    });
    target.changeLockView = Utils.findRequiredViewAsType(source, R.id.changeLockView, "field 'changeLockView'", TextView.class);
    target.buyPasswordView = Utils.findRequiredViewAsType(source, R.id.buyPasswordView, "field 'buyPasswordView'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.buyPasswordStatusView = Utils.findRequiredViewAsType(source, R.id.buyPasswordStatusView, "field 'buyPasswordStatusView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jy_password, "field 'rlJyPassword' and method 'changePassword'");
    target.rlJyPassword = Utils.castView(view, R.id.rl_jy_password, "field 'rlJyPassword'", RelativeLayout.class);
    jyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    target.activitySetting = Utils.findRequiredViewAsType(source, R.id.activity_setting, "field 'activitySetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_yaoqing_code, "field 'rlYaoqingCode' and method 'createInviteCode'");
    target.rlYaoqingCode = Utils.castView(view, R.id.rl_yaoqing_code, "field 'rlYaoqingCode'", RelativeLayout.class);
    yaoqingCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createInviteCode();
      }
    });
    // The logout view is bound only to a click handler; no activity field receives it, so unbind
    // has only a listener to clear.
    view = Utils.findRequiredView(source, R.id.tv_outlogin, "method 'outLogin'");
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outLogin();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call set target to null, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlGestureLock = null;
    target.changeLockView = null;
    target.buyPasswordView = null;
    target.tvPassword = null;
    target.buyPasswordStatusView = null;
    target.rlJyPassword = null;
    target.activitySetting = null;
    target.rlYaoqingCode = null;

    // Clearing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity, from views that could otherwise keep it reachable.
    gestureLockView.setOnClickListener(null);
    gestureLockView = null;
    jyPasswordView.setOnClickListener(null);
    jyPasswordView = null;
    yaoqingCodeView.setOnClickListener(null);
    yaoqingCodeView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;

    this.target = null;
  }
}
