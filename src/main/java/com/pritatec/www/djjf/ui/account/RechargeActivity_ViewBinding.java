/*
 * Connects RechargeActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, then attaches listeners that forward to the
 * activity's handlers. Text changes in the amount field call onInputChanged, clicks on either the
 * bank logo or the card number call onBankClick, and the submit button calls onSubmit. The views
 * that carry listeners are also kept here so that unbind can detach exactly what was attached.
 */
package com.pritatec.www.djjf.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View etMoneyView;
  private TextWatcher moneyWatcher;
  private View bankLogoView;
  private View bankCardView;
  private View submitView;

  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_charge_money, "field 'mEtMoney' and method 'onInputChanged'");
    target.mEtMoney = Utils.castView(view, R.id.et_charge_money, "field 'mEtMoney'", EditText.class);
    etMoneyView = view;
    // Only onTextChanged forwards; the before and after callbacks do nothing, so onInputChanged
    // runs once per change.
    moneyWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(moneyWatcher);
    view = Utils.findRequiredView(source, R.id.img_charge_banklogo, "field 'mImgLogo' and method 'onBankClick'");
    target.mImgLogo = Utils.castView(view, R.id.img_charge_banklogo, "field 'mImgLogo'", ImageView.class);
    bankLogoView = view;
    // Debounced listeners drop rapid repeat taps, so a double tap does not open two dialogs or
    // send two recharge requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge_cardNo, "field 'mTvBankCard' and method 'onBankClick'");
    target.mTvBankCard = Utils.castView(view, R.id.tv_charge_cardNo, "field 'mTvBankCard'", TextView.class);
    bankCardView = view;
    // Same handler as the logo, so tapping either view opens the bank dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankClick();
      }
    });
    // Views without handlers are looked up and cast in one step and are not kept for unbinding.
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_charge_limit, "field 'mTvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_charge_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_charge_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_charge_name, "field 'mTvName'", TextView.class);
    target.mTvEname = Utils.findRequiredViewAsType(source, R.id.tv_charge_ename, "field 'mTvEname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtMoney = null;
    target.mImgLogo = null;
    target.mTvBankCard = null;
    target.mTvLimit = null;
    target.mBtnSubmit = null;
    target.mTvName = null;
    target.mTvEname = null;

    ((TextView) etMoneyView).removeTextChangedListener(moneyWatcher);
    moneyWatcher = null;
    etMoneyView = null;

    bankLogoView.setOnClickListener(null);
    bankLogoView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
