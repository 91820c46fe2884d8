/*
 * Shows one project row on the investment page: createView caches the title, yield, minimum
 * amount, term and donut views, and bind fills them. The donut fills by animation instead of
 * jumping to its value. The term is styled through CommonUtils with the context passed to the
 * constructor.
 */
package com.pritatec.www.djjf.ui.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.Newone;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;

/**
 * 投资页角标展示
 */
public class InvestmentHolder extends BaseHolder<Newone.CommonListBean> {

    private TextView titleText;
    private TextView countText;
    private TextView dayText;
    private TextView profitText;
    private DonutProgress progressView;
    private Context context;

    public InvestmentHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        // Inflate the layout. Initialize the View Holder.
        View view = View.inflate(MyApplication.getAppContext(), R.layout.investment_listview_item, null);

        titleText = (TextView) view.findViewById(R.id.tv_title);
        profitText = (TextView) view.findViewById(R.id.tv_shouyi);
        countText = (TextView) view.findViewById(R.id.tv_money);
        dayText = (TextView) view.findViewById(R.id.tv_time_day);
        progressView = (DonutProgress) view.findViewById(R.id.donut_progress);
        return view;
    }

    @Override
    public void bind(Newone.CommonListBean commonListBean) {
        titleText.setText(commonListBean.getName());
        // apr is a fraction shown with one decimal, so 0.085 shows as 8.5.
        profitText.setText(String.format("%.1f", (commonListBean.getApr() * 100)));
        countText.setText(commonListBean.getLowestAccount() + "");
        Log.d("progress", String.valueOf(commonListBean.getTenderProgress() * 100));
        // A new animator runs once over 2000 ms on every bind, toward the progress percent. Each
        // frame's float is truncated to int, so a progress of 0.456 ends at 45.
        ValueAnimator animator = ValueAnimator.ofFloat((float) (commonListBean.getTenderProgress() * 100));
        animator.setDuration(2000);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                progressView.setProgress((int) value);
            }
        });
        animator.start();

        // The unit 天 is appended before styling, e.g. "30" becomes "30天". The result is set as a
        // spannable buffer so the style spans survive.
        String time_limit = commonListBean.getTime_limit();
        time_limit = time_limit + "天";
        if (!TextUtils.isEmpty(time_limit)) {
            dayText.setText(CommonUtils.styleCountWithUnit(context, time_limit), TextView.BufferType.SPANNABLE);
        } else {
            dayText.setText(time_limit);
        }
    }
}
