/*
 * Wires DepositoryAccountActivity to its layout. Each of the four form fields is cast into its
 * activity field and gets a TextWatcher that calls onFormChanged; the submit button is cast and
 * its clicks call onSubmit; the bank list is found by type. unbind reverses all of it, clearing
 * the activity's view fields and detaching every listener attached here.
 */
package com.pritatec.www.djjf.ui.account;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritatec.www.djjf.R;

public class DepositoryAccountActivity_ViewBinding<T extends DepositoryAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Each view is stored with its watcher, because removeTextChangedListener needs the same watcher
   * instance that was added.
   */
  private View viewName;

  private TextWatcher viewNameTextWatcher;

  private View viewId;

  private TextWatcher viewIdTextWatcher;

  private View viewCard;

  private TextWatcher viewCardTextWatcher;

  private View viewMobile;

  private TextWatcher viewMobileTextWatcher;

  /**
   * Kept so that unbind can clear the submit click listener.
   */
  private View viewSubmit;

  public DepositoryAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is missing from the layout, and castView fails if
    // the view is not an EditText, so a layout mismatch shows up at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.et_dep_name, "field 'mEtName' and method 'onFormChanged'");
    target.mEtName = Utils.castView(view, R.id.et_dep_name, "field 'mEtName'", EditText.class);
    viewName = view;
    viewNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_dep_id, "field 'mEtId' and method 'onFormChanged'");
    target.mEtId = Utils.castView(view, R.id.et_dep_id, "field 'mEtId'", EditText.class);
    viewId = view;
    viewIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewIdTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_dep_card, "field 'mEtCard' and method 'onFormChanged'");
    target.mEtCard = Utils.castView(view, R.id.et_dep_card, "field 'mEtCard'", EditText.class);
    viewCard = view;
    viewCardTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewCardTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_dep_mobile, "field 'mEtMobile' and method 'onFormChanged'");
    target.mEtMobile = Utils.castView(view, R.id.et_dep_mobile, "field 'mEtMobile'", EditText.class);
    viewMobile = view;
    viewMobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFormChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewMobileTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_dep_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_dep_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops rapid repeat clicks until the previous one has been processed,
    // which keeps a double tap from calling onSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    // No listener is attached to the list, so it needs only the field assignment and no stored
    // reference for unbind.
    target.mRvBanks = Utils.findRequiredViewAsType(source, R.id.rv_dep_banks, "field 'mRvBanks'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the target is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from holding on to views after unbinding.
    target.mEtName = null;
    target.mEtId = null;
    target.mEtCard = null;
    target.mEtMobile = null;
    target.mBtnSubmit = null;
    target.mRvBanks = null;

    ((TextView) viewName).removeTextChangedListener(viewNameTextWatcher);
    viewNameTextWatcher = null;
    viewName = null;
    ((TextView) viewId).removeTextChangedListener(viewIdTextWatcher);
    viewIdTextWatcher = null;
    viewId = null;
    ((TextView) viewCard).removeTextChangedListener(viewCardTextWatcher);
    viewCardTextWatcher = null;
    viewCard = null;
    ((TextView) viewMobile).removeTextChangedListener(viewMobileTextWatcher);
    viewMobileTextWatcher = null;
    viewMobile = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
