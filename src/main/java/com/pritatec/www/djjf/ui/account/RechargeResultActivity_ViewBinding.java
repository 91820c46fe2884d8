/*
 * Binds RechargeResultActivity's message text to its field and forwards debounced clicks on the
 * result button to onSubmit. The button is kept only as a reference here for unbinding, not as an
 * activity field.
 */
package com.pritatec.www.djjf.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class RechargeResultActivity_ViewBinding<T extends RechargeResultActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public RechargeResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'mTvMsg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_result_submit, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws; otherwise the field and the click listener are cleared and target is
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMsg = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
