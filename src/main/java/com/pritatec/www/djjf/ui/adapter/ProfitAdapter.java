/*
 * Feeds a list of Profit.ListBean items to BaseListAdapter, which receives the list as given.
 * createHolder builds a new ProfitHolder on each call, whatever the position.
 */
package com.pritatec.www.djjf.ui.adapter;

import com.pritatec.www.djjf.base.BaseListAdapter;
import com.pritatec.www.djjf.bean.Profit;
import com.pritatec.www.djjf.ui.holder.BaseHolder;
import com.pritatec.www.djjf.ui.holder.ProfitHolder;

import java.util.ArrayList;

/**
 * Every row is drawn by a ProfitHolder, whatever its position.
 */
public class ProfitAdapter extends BaseListAdapter<Profit.ListBean> {

    public ProfitAdapter(ArrayList datas) {
        super(datas);
    }

    @Override
    protected BaseHolder createHolder(int position) {
        return new ProfitHolder();
    }
}
