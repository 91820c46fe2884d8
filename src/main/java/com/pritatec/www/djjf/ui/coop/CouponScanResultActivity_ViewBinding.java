/*
 * Connects the activity's annotated fields and handlers to views in a given root. The constructor
 * looks up each required view, assigns it into the target's fields, forwards text changes on the
 * count field to onInputChanged and debounced clicks on submit to onSubmit. It keeps the count
 * view, its watcher and the submit view so unbind can detach exactly those listeners and null
 * every field. After unbind the target is cleared, so a second unbind throws.
 */
package com.pritatec.www.djjf.ui.coop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class CouponScanResultActivity_ViewBinding<T extends CouponScanResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this exact watcher instance.
   */
  private View countInputView;
  private TextWatcher countWatcher;

  /**
   * Kept so unbind can clear its click listener.
   */
  private View submitView;

  public CouponScanResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted description if the view is missing or of the
    // wrong type.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.ll_coupon_root, "field 'mLayoutRoot'", LinearLayout.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'mTvValue'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'mTvTime'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'mTvCount'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'mTvMoney'", TextView.class);
    target.mBtnUser = Utils.findRequiredViewAsType(source, R.id.btn_coupon_use, "field 'mBtnUser'", Button.class);
    View view;
    // One lookup serves both the field and the handler, so the view is found once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.et_coupon_count, "field 'mEtCount' and method 'onInputChanged'");
    target.mEtCount = Utils.castView(view, R.id.et_coupon_count, "field 'mEtCount'", EditText.class);
    countInputView = view;
    countWatcher = new TextWatcher() {
      // Only onTextChanged forwards, so the handler runs on every edit, including ones it makes
      // itself.
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onInputChanged();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(countWatcher);
    view = Utils.findRequiredView(source, R.id.btn_coupon_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_coupon_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // ButterKnife's debouncing listener drops repeat clicks arriving in quick succession, limiting
    // duplicate submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutRoot = null;
    target.ll_input = null;
    target.mTvValue = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvCount = null;
    target.mTvMoney = null;
    target.mBtnUser = null;
    target.mEtCount = null;
    target.mBtnSubmit = null;

    ((TextView) countInputView).removeTextChangedListener(countWatcher);
    countWatcher = null;
    countInputView = null;

    // Clearing the listener drops its reference to the target held through the anonymous class.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
