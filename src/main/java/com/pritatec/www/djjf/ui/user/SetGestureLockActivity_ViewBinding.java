/*
 * Binds SetGestureLockActivity's four views and two click handlers from a root view, and undoes
 * this in unbind. The constructor finds each required view, casts it into the target's fields and
 * attaches debouncing listeners that call jump and back. The two clickable views are kept so that
 * unbind can detach their listeners and clear every field. unbind works only once; a second call
 * finds target null and throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.lock.GestureLockViewGroup;

public class SetGestureLockActivity_ViewBinding<T extends SetGestureLockActivity> implements Unbinder {
  protected T target;

  private View viewTvJump;

  private View viewTvBack;

  public SetGestureLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'jump'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    viewTvJump = view;
    // The debouncing wrapper filters rapid repeat taps before calling jump; back is wired the same
    // way below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jump();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'back'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The lock view and the message text have no click handler, so they are only looked up and
    // cast.
    target.mGestureLockViewGroup = Utils.findRequiredViewAsType(source, R.id.id_gestureLock, "field 'mGestureLockViewGroup'", GestureLockViewGroup.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJump = null;
    target.tvBack = null;
    target.mGestureLockViewGroup = null;
    target.tvMessage = null;

    // Detaches the listeners so the views no longer call into the activity.
    viewTvJump.setOnClickListener(null);
    viewTvJump = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;

    this.target = null;
  }
}
