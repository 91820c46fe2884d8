/*
 * Connects WithDrawResultActivity's message view and routes clicks on btn_result_submit to
 * onSubmit. The button has no field in the activity, so it is kept only in submitView here, which
 * unbind uses to remove the listener.
 */
package com.pritatec.www.djjf.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class WithDrawResultActivity_ViewBinding<T extends WithDrawResultActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public WithDrawResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'mTvMsg'", TextView.class);
    View view;
    // The lookup message names only the method, because no field is bound to this button.
    view = Utils.findRequiredView(source, R.id.btn_result_submit, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMsg = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
