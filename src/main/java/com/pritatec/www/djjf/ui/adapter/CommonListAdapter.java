package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.base.BaseListAdapter;
import com.pritatec.www.djjf.bean.Newone;
import com.pritatec.www.djjf.ui.holder.BaseHolder;
import com.pritatec.www.djjf.ui.holder.InvestmentHolder;

import java.util.ArrayList;

/**
 * Product rows of the old category lists, each drawn by an InvestmentHolder.
 */
public class CommonListAdapter extends BaseListAdapter<Newone.CommonListBean> {

    private final Context context;

    public CommonListAdapter(ArrayList<Newone.CommonListBean> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    protected BaseHolder createHolder(int position) {
        return new InvestmentHolder(context);
    }
}
