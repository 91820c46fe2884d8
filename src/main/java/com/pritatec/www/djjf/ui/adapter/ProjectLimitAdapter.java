package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

/**
 * Rows of the home floor of projects with an investment limit: name, yearly rate, term, the
 * lowest and the highest amount one may invest, and the project's state.
 */
public class ProjectLimitAdapter extends BaseViewHolderAdapter<FloorHomeProjectItem> {

    public ProjectLimitAdapter(Context context, List<FloorHomeProjectItem> projects) {
        super(context, projects);
    }

    @Override
    public void bindView(ViewHolder holder, FloorHomeProjectItem item) {
        holder.setText(R.id.tv_project_name, item.getBorrorName());
        holder.setText(R.id.tv_project_apr, CommonUtils.formatPercent(item.getApr()) + "%");
        holder.setText(R.id.tv_project_term, item.getTimeLimit() + "天");
        holder.setText(R.id.tv_project_lowest, item.getLowestAccount() + "元起投");
        holder.setText(R.id.tv_project_limit, "限投" + CommonUtils.formatInteger(item.getLimitNumber()) + "元");
        holder.setText(R.id.tv_project_status, item.getStatusName());
    }

    @Override
    public int resolveViewType(int position, FloorHomeProjectItem item) {
        return R.layout.item_project_limit;
    }
}
