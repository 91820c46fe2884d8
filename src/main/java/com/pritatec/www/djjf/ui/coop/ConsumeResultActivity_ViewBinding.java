/*
 * Wires up ConsumeResultActivity's views and its button click. The constructor looks up four
 * required views by id, casts the button view and routes its clicks to onSubmit. unbind undoes all
 * of this: it clears the fields, detaches the click listener and drops the target, and a second
 * call throws.
 */
package com.pritatec.www.djjf.ui.coop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class ConsumeResultActivity_ViewBinding<T extends ConsumeResultActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button view so that unbind can still remove its listener after the target's field is
   * cleared.
   */
  private View submitView;

  public ConsumeResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_consume_no, "field 'mTvNo'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_consume_time, "field 'mTvTime'", TextView.class);
    target.llUseSuccess = Utils.findRequiredViewAsType(source, R.id.ll_use_success, "field 'llUseSuccess'", LinearLayout.class);
    target.llUseError = Utils.findRequiredViewAsType(source, R.id.ll_use_error, "field 'llUseError'", LinearLayout.class);
    View view;
    // The description names both the field and the method, so an error for a missing button
    // reports both users of that id.
    view = Utils.findRequiredView(source, R.id.btn_consume_submit, "field 'btnConsumeSubmit' and method 'onSubmit'");
    target.btnConsumeSubmit = Utils.castView(view, R.id.btn_consume_submit, "field 'btnConsumeSubmit'", Button.class);
    submitView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach
    // onSubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNo = null;
    target.mTvTime = null;
    target.llUseSuccess = null;
    target.llUseError = null;
    target.btnConsumeSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
