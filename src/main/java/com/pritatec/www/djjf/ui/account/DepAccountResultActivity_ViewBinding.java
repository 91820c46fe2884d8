/*
 * Connects DepAccountResultActivity to its inflated layout. It fills the message field and routes
 * clicks on the submit button to onSubmitClick, and unbind undoes both.
 */
package com.pritatec.www.djjf.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class DepAccountResultActivity_ViewBinding<T extends DepAccountResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View viewSubmit;

  public DepAccountResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_result_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_result_submit, "method 'onSubmitClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMsg = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
