package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

/**
 * Project cards of the home floor: name, yearly rate, term and lowest amount. A tap on the card
 * reaches the ProjectClickListener with the card's project.
 */
public class ProjectModelAdapter extends BaseViewHolderAdapter<FloorHomeProjectItem> {

    private ProjectClickListener projectClickListener;

    public ProjectModelAdapter(Context context, List<FloorHomeProjectItem> projects) {
        super(context, projects);
    }

    public void setProjectClickListener(ProjectClickListener projectClickListener) {
        this.projectClickListener = projectClickListener;
    }

    @Override
    public void bindView(ViewHolder holder, final FloorHomeProjectItem item) {
        holder.setText(R.id.tv_project_name, item.getBorrorName());
        holder.setText(R.id.tv_project_apr, CommonUtils.formatPercent(item.getApr()) + "%");
        holder.setText(R.id.tv_project_term, item.getTimeLimit() + "天");
        holder.setText(R.id.tv_project_lowest, item.getLowestAccount() + "元起投");
        // Set again on every bind, so a recycled card reports its current project.
        holder.setOnClickListener(R.id.ll_project_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectClickListener != null) {
                    projectClickListener.onProjectClick(item);
                }
            }
        });
    }

    @Override
    public int resolveViewType(int position, FloorHomeProjectItem item) {
        return R.layout.item_project_model;
    }

    public interface ProjectClickListener {
        void onProjectClick(FloorHomeProjectItem item);
    }
}
