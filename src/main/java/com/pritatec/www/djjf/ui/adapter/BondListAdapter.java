package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.base.BaseListAdapter;
import com.pritatec.www.djjf.bean.BondItem;
import com.pritatec.www.djjf.ui.holder.BaseHolder;
import com.pritatec.www.djjf.ui.holder.BondItemHolder;

import java.util.ArrayList;

/**
 * Rows of the user's bonds, each drawn by a BondItemHolder.
 */
public class BondListAdapter extends BaseListAdapter<BondItem.TendersBean> {

    private final Context context;

    public BondListAdapter(ArrayList<BondItem.TendersBean> bonds, Context context) {
        super(bonds);
        this.context = context;
    }

    @Override
    protected BaseHolder createHolder(int position) {
        return new BondItemHolder(list, context);
    }
}
