/*
 * Connects WithDrawActivity's five view fields and its three handlers to the views in the given
 * source layout. Each view is looked up by id and cast to its field type; the amount field gets a
 * TextWatcher that calls onInputChanged on every change. The bank logo and card number both call
 * onBankClick, and the submit button calls onSubmit. The views carrying listeners, and the
 * watcher, are also kept in fields here so that unbind can detach exactly what was attached.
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

public class WithDrawActivity_ViewBinding<T extends WithDrawActivity> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can remove the watcher and click listeners from the same
   * view instances.
   */
  private View moneyView;
  private TextWatcher moneyTextWatcher;
  private View logoView;
  private View bankCardView;
  private View submitView;

  public WithDrawActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; castView then fails if the view is not an
    // EditText. The message names both the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.et_withdraw_money, "field 'mEtMoney' and method 'onInputChanged'");
    target.mEtMoney = Utils.castView(view, R.id.et_withdraw_money, "field 'mEtMoney'", EditText.class);
    moneyView = view;
    // Only onTextChanged forwards, so onInputChanged sees the text as already changed, before
    // afterTextChanged runs.
    moneyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onInputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(moneyTextWatcher);
    // The logo and the card number text both route to the same onBankClick handler, so a tap on
    // either opens the same dialog.
    view = Utils.findRequiredView(source, R.id.img_withdraw_banklogo, "field 'mImgLogo' and method 'onBankClick'");
    target.mImgLogo = Utils.castView(view, R.id.img_withdraw_banklogo, "field 'mImgLogo'", ImageView.class);
    logoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // dialogs or send two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBankClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_cardNo, "field 'mTvBankCard' and method 'onBankClick'");
    target.mTvBankCard = Utils.castView(view, R.id.tv_withdraw_cardNo, "field 'mTvBankCard'", TextView.class);
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBankClick();
      }
    });
    // The limit text view is only assigned; it has no listener, so it needs no cleanup beyond
    // nulling.
    target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_limit, "field 'mTvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_withdraw_submit, "field 'mBtnSubmit'", Button.class);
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

    target.mEtMoney = null;
    target.mImgLogo = null;
    target.mTvBankCard = null;
    target.mTvLimit = null;
    target.mBtnSubmit = null;

    ((TextView) moneyView).removeTextChangedListener(moneyTextWatcher);
    moneyTextWatcher = null;
    moneyView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
