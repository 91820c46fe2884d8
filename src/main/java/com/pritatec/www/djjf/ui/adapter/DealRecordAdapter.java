package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.DealRecordList;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

/**
 * Fund movement rows: type, amount, time and note.
 */
public class DealRecordAdapter extends BaseViewHolderAdapter<DealRecordList.AccountLog> {

    public DealRecordAdapter(Context context, List<DealRecordList.AccountLog> records) {
        super(context, records);
    }

    @Override
    public void bindView(ViewHolder holder, DealRecordList.AccountLog item) {
        holder.setText(R.id.tv_deal_type, item.getTypeName());
        holder.setText(R.id.tv_deal_money, item.getMoney());
        holder.setText(R.id.tv_deal_time, item.getAddtime());
        holder.setText(R.id.tv_deal_remark, item.getRemark());
    }

    @Override
    public int resolveViewType(int position, DealRecordList.AccountLog item) {
        return R.layout.item_deal_record;
    }
}
