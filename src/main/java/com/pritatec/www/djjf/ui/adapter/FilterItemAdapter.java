package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.ViewFilterConditionItem;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

/**
 * Filters of one type in the filter bar's drop-down; the chosen one is highlighted and ticked.
 */
public class FilterItemAdapter extends BaseViewHolderAdapter<ViewFilterConditionItem.FilterItem> {

    private static final int COLOR_SELECTED = 0xFF2A6FDB;
    private static final int COLOR_NORMAL = 0xFF333333;

    private int selectedPosition;

    public FilterItemAdapter(Context context, List<ViewFilterConditionItem.FilterItem> items) {
        super(context, items);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindView(ViewHolder holder, ViewFilterConditionItem.FilterItem item) {
        boolean selected = holder.getPosition() == selectedPosition;
        holder.setText(R.id.tv_filter_item, item.getValue());
        holder.setTextColor(R.id.tv_filter_item, selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.setVisible(R.id.img_filter_item_check, selected);
    }

    @Override
    public int resolveViewType(int position, ViewFilterConditionItem.FilterItem item) {
        return R.layout.item_filter_item;
    }
}
