/*
 * Shows a vertical chain of risk nodes, each with a name and a pass date, inside an inflated
 * layout. setRiskNodes empties the container and adds one inflated row per node. createItemView
 * fills the right-side or left-side text views depending on the index, and hides the connecting
 * line on the last row.
 */
package com.pritatec.www.djjf.ui.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.invest.ProductRiskInfo;

import java.util.List;

public class RiskView {

    private View rootView;
    private Context context;

    public RiskView(Context context) {
        this.context = context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_product_risk, null);
    }

    public View getView() {
        return rootView;
    }

    /**
     * nodes must not be null; an empty list leaves the container empty. removeAllViews stops rows
     * from piling up when this is called again.
     */
    public void setRiskNodes(List<ProductRiskInfo.RiskNodeBean> nodes) {
        LinearLayout mLayoutRisk = (LinearLayout) rootView.findViewById(R.id.ll_product_risk);
        mLayoutRisk.removeAllViews();

        for (int i = 0; i < nodes.size(); i++){
            View itemView = createItemView(nodes.get(i), i, i == nodes.size() - 1);
            mLayoutRisk.addView(itemView);
        }
    }

    private View createItemView(ProductRiskInfo.RiskNodeBean node, int index, boolean isLast) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_product_risk, null);

        // Even indices (0, 2, …) fill the right-side views and odd indices fill the left, so the
        // nodes alternate sides. The unused side keeps its layout defaults.
        if (index % 2 == 0) {
            ((TextView) itemView.findViewById(R.id.tv_risk_name_right)).setText(node.getNodeName());
            ((TextView) itemView.findViewById(R.id.tv_risk_time_right)).setText(node.getPassDate());
        } else {
            ((TextView) itemView.findViewById(R.id.tv_risk_name_left)).setText(node.getNodeName());
            ((TextView) itemView.findViewById(R.id.tv_risk_time_left)).setText(node.getPassDate());
        }

        View viewLine = itemView.findViewById(R.id.view_risk_line);
        // The line is hidden only on the final row, so it does not run past the last node; with 3
        // nodes, only index 2 hides it.
        if (isLast) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }

        return itemView;
    }

}
