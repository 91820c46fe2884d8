/*
 * Connects OrderPayResultActivity to its layout. It stores the message TextView in the activity's
 * field and makes the submit button call onSubmit through a debouncing click listener. The button
 * view is kept only so unbind can remove that listener. unbind also clears the field and the
 * target, so a second call throws IllegalStateException.
 */
package com.pritatec.www.djjf.ui.investment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class OrderPayResultActivity_ViewBinding<T extends OrderPayResultActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public OrderPayResultActivity_ViewBinding(final T target, View source) {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMsg = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
