/*
 * Lists a loan's repayments, one row each. Each row shows the date, amount and status, plus a line
 * with the interest and service fee included in that amount.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.LoanDetail;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

public class RepaymentAdapter extends BaseViewHolderAdapter<LoanDetail.Repayment> {

  public RepaymentAdapter(Context context, List<LoanDetail.Repayment> dataList) {
    super(context, dataList);
  }

  @Override public void bindView(ViewHolder holder, LoanDetail.Repayment item) {

    holder.setText(R.id.tv_date, item.getRepayment_time());
    holder.setText(R.id.tv_money, item.getRepayment_account());
    holder.setText(R.id.tv_status, item.getStatus());
    // For interest "12.00" and fee "1.00", this shows "含利息12.00, 服务费1.00".
    holder.setText(R.id.tv_interest_fee, String.format("含利息%s, 服务费%s", item.getInterest(), item.getFee()));
  }

  @Override public int resolveViewType(int position, LoanDetail.Repayment item) {
    return R.layout.myloan_repay_listview_item;
  }
}
