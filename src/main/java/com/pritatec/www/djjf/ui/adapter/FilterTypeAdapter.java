package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.ViewFilterConditionItem;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;

import java.util.List;

/**
 * Filter types of the filter bar. A type with a chosen filter shows that filter's name,
 * highlighted; otherwise it shows the type's own name.
 */
public class FilterTypeAdapter extends RecyclerAdapter<ViewFilterConditionItem> {

    private static final int COLOR_SELECTED = 0xFF2A6FDB;
    private static final int COLOR_NORMAL = 0xFF333333;

    public FilterTypeAdapter(Context context, List<ViewFilterConditionItem> types) {
        super(context, types);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, ViewFilterConditionItem item, int viewType) {
        ViewFilterConditionItem.FilterItem selected = item.getSelectedType();
        if (item.isSelected() && selected != null) {
            holder.setText(R.id.tv_filter_type, selected.getValue());
            holder.setTextColor(R.id.tv_filter_type, COLOR_SELECTED);
        } else {
            holder.setText(R.id.tv_filter_type, item.getTypeName());
            holder.setTextColor(R.id.tv_filter_type, COLOR_NORMAL);
        }
    }

    @Override
    public int getItemType(ViewFilterConditionItem item) {
        return R.layout.item_filter_type;
    }
}
