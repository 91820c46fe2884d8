/*
 * Shows borrow records as list rows in myloan_listview_item, one row per record. Each row takes
 * the record's name, date, status, type and amount as text, just as the record supplies them.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.LoanList;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

public class BorrowRecordAdapter extends BaseViewHolderAdapter<LoanList.BorrowRecord> {

  public BorrowRecordAdapter(Context context, List<LoanList.BorrowRecord> dataList) {
    super(context, dataList);
  }

  @Override public void bindView(ViewHolder holder, LoanList.BorrowRecord item) {
    // 项目名组
    holder.setText(R.id.tv_project_name, item.getName());
    // 日期
    holder.setText(R.id.tv_date, item.getDate());
    // 状态
    holder.setText(R.id.tv_status_name, item.getStatus());
    // 类型
    holder.setText(R.id.tv_type, item.getType());
    // 金额
    holder.setText(R.id.tv_money, item.getAccount());
  }

  /**
   * Every position returns the same layout id, so all rows share one view type.
   */
  @Override public int resolveViewType(int position, LoanList.BorrowRecord item) {
    return R.layout.myloan_listview_item;
  }
}
