/*
 * Shows one recent repayment row. createView caches the time, amount and name views, and bind
 * writes the repayment time as given, the interest as "+ 12.5元" for 12.5, and the project name.
 */
package com.pritatec.www.djjf.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.Profit;

/**
 * 最近回款展示
 */
public class ProfitHolder extends BaseHolder<Profit.ListBean> {


    private TextView timeText;
    private TextView profitText;
    private TextView nameText;

    @Override
    public View createView() {
        // Inflate the layout. Initialize the View Holder.
        View view = View.inflate(MyApplication.getAppContext(), R.layout.profit_item, null);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        profitText = (TextView) view.findViewById(R.id.tv_profit);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        return view;
    }

    @Override
    public void bind(Profit.ListBean listBean) {
        timeText.setText(listBean.getRepayYesTime());
        profitText.setText("+ " + listBean.getInterest() + "元");
        nameText.setText(listBean.getName());
    }
}
