package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.BrokerageList;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

/**
 * Brokerage record rows: date, amount and state.
 */
public class BrokerageAdapter extends BaseViewHolderAdapter<BrokerageList.Brokerage> {

    public BrokerageAdapter(Context context, List<BrokerageList.Brokerage> brokerages) {
        super(context, brokerages);
    }

    @Override
    public void bindView(ViewHolder holder, BrokerageList.Brokerage item) {
        holder.setText(R.id.tv_brokerage_date, item.getDate_str());
        holder.setText(R.id.tv_brokerage_money, CommonUtils.formatMoneyTrimmed(item.getAward_money()) + "元");
        holder.setText(R.id.tv_brokerage_state, item.getState());
    }

    @Override
    public int resolveViewType(int position, BrokerageList.Brokerage item) {
        return R.layout.item_brokerage_record;
    }
}
