/*
 * Binds the gesture lock view and the message text of ChangeGestureLockActivity into its fields by
 * id, and sets them back to null in unbind. A missing id or a view of another type makes the
 * lookup fail at construction. Because unbind clears target, a second call throws
 * IllegalStateException.
 */
package com.pritatec.www.djjf.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.view.lock.GestureLockViewGroup;

public class ChangeGestureLockActivity_ViewBinding<T extends ChangeGestureLockActivity> implements Unbinder {
  protected T target;

  public ChangeGestureLockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mGestureLockViewGroup = Utils.findRequiredViewAsType(source, R.id.id_gestureLock, "field 'mGestureLockViewGroup'", GestureLockViewGroup.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGestureLockViewGroup = null;
    target.tvMessage = null;

    this.target = null;
  }
}
