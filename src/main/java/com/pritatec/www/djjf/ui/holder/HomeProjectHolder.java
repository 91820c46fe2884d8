/*
 * Shows one project card on the home page: createView caches the title, amount, term, yield and
 * donut progress views, and bind fills them from a ListBean.
 */
package com.pritatec.www.djjf.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.HomeData;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 首页项目展示
 */
public class HomeProjectHolder extends BaseHolder<HomeData.ListBean> {

    private TextView titleText;
    private TextView profitText;
    private TextView dayText;
    private final ArrayList list;
    private TextView countMoneyText;
    private final DecimalFormat formatter;
    private DonutProgress progressView;
    private final Context context;

    public HomeProjectHolder(ArrayList list, Context context) {
        this.list = list;
        // Created after createView has already run from the base constructor, which works because
        // only bind uses it. The pattern "#,###" groups thousands, so 1234567 shows as 1,234,567.
        formatter = new DecimalFormat("#,###");
        this.context = context;
    }

    @Override
    public View createView() {
        // Inflate the layout. Initialize the View Holder.
        View view = View.inflate(MyApplication.getAppContext(), R.layout.home_listview_item2, null);

        titleText = (TextView) view.findViewById(R.id.tv_title);
        countMoneyText = (TextView) view.findViewById(R.id.tv_count_money);
        dayText = (TextView) view.findViewById(R.id.tv_day);
        profitText = (TextView) view.findViewById(R.id.tv_shouyi);
        progressView = (DonutProgress) view.findViewById(R.id.donut_progress);

        com.zhy.autolayout.c.b.a(view);
        return view;
    }

    @Override
    public void bind(HomeData.ListBean bean) {
        titleText.setText(bean.getName());
        int bounty = bean.getAccount();
        String money = formatter.format(bounty);
        countMoneyText.setText(money);
        dayText.setText(bean.getTime_limit());
        // apr is a fraction shown as a one-decimal percent, so 0.125 gives 12.5. Progress is
        // scaled to 0–100 and truncated by the int cast, so 0.456 gives 45.
        profitText.setText(String.format("%.1f", (bean.getApr() * 100)));
        progressView.setProgress((int) (bean.getTenderProgress()*100));
    }

}
