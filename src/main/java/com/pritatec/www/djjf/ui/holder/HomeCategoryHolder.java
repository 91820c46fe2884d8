/*
 * Shows one home-page category entry and opens the category screen for it. bind matches the
 * entry's text against four fixed labels to pick an icon and a tab index from 0 to 3. A click on
 * the row starts CategoryActivity with that index in the "page" extra.
 */
package com.pritatec.www.djjf.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.HomeData;
import com.pritatec.www.djjf.ui.CategoryActivity;

import java.util.ArrayList;

public class HomeCategoryHolder extends BaseHolder<HomeData.ListBean> {
    private final ArrayList list;
    private ImageView typeIcon;
    private TextView typeText;
    private final Context context;
    private RelativeLayout itemLayout;
    /**
     * Read by the click listener at click time, not at bind time, so it holds the index from the
     * latest bind. A label matching none of the four cases leaves the previous value, or 0 if none
     * was ever set.
     */
    private int page;

    public HomeCategoryHolder(ArrayList list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View createView() {
        View view = View.inflate(MyApplication.getAppContext(), R.layout.home_listview_item1, null);
        itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item1);
        typeIcon = (ImageView) view.findViewById(R.id.iv_item1_icon);
        typeText = (TextView) view.findViewById(R.id.tv_type);
        com.zhy.autolayout.c.b.a(view);
        return view;
    }

    @Override
    public void bind(HomeData.ListBean bean) {
        typeText.setText(bean.getValue());
        switch (bean.getValue()) {
            case "新手专享":
                typeIcon.setImageResource(R.mipmap.newer);
                page = 0;
                break;
            case "酷铺专区":
                typeIcon.setImageResource(R.mipmap.shop);
                page = 1;
                break;
            case "投资专区":
                typeIcon.setImageResource(R.mipmap.invest);
                page = 2;
                break;
            case "债权转让":
                typeIcon.setImageResource(R.mipmap.transfer);
                page = 3;
                break;

        }

        // The intent is built from the holder's context, so that context must be able to start an
        // activity.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryActivity.class);
                intent.putExtra("page", page);
                context.startActivity(intent);
            }
        });
    }
}
