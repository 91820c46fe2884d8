/*
 * Shows home data in two row kinds: items whose name is "type" become category titles, and all
 * others become project rows. createHolder picks the matching holder, and both holder kinds
 * receive the whole list and the context.
 */
package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.base.BaseListAdapter;
import com.pritatec.www.djjf.bean.HomeData;
import com.pritatec.www.djjf.ui.holder.BaseHolder;
import com.pritatec.www.djjf.ui.holder.HomeCategoryHolder;
import com.pritatec.www.djjf.ui.holder.HomeProjectHolder;

import java.util.ArrayList;

public class MixedItemAdapter extends BaseListAdapter<HomeData.ListBean> {

    private final Context context;

    public MixedItemAdapter(ArrayList data, Context context) {
        super(data);
        this.context = context;
    }
    public final int typeTitle = 0;
    public final int typeItem = 1;

    @Override
    public int getItemViewType(int position) {//判断根据name键值类型
        // A name equal to "type" marks a title row; any other name, including null, is a project
        // row.
        return "type".equals(list.get(position).getName()) ? typeTitle : typeItem;
    }


    @Override
    public int getViewTypeCount() {
        // Two types, matching typeTitle (0) and typeItem (1).
        return 2;
    }



    @Override
    protected  BaseHolder createHolder(int position) {
        return getItemViewType(position) == typeTitle ? new HomeCategoryHolder(list,context) : new HomeProjectHolder(list,context);
    }


}
