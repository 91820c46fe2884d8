package com.pritatec.www.djjf.ui.adapter;

import com.pritatec.www.djjf.base.BaseListAdapter;
import com.pritatec.www.djjf.bean.Profit;
import com.pritatec.www.djjf.ui.holder.BaseHolder;
import com.pritatec.www.djjf.ui.holder.ProfitHolder;

import java.util.ArrayList;

/**
 * Every row is drawn by a ProfitHolder, whatever view type is passed in.
 */
public class ProfitAdapter extends BaseListAdapter<Profit.ListBean> {

    public ProfitAdapter(ArrayList datas) {
        super(datas);
    }

    @Override
    protected BaseHolder createItemHolder(int viewType) {
        return new ProfitHolder();
    }
}
