/*
 * Binds news items into list rows, filling the thumbnail, title, publish time and view count. A
 * tap on a row passes its item to the OnNewsClickListener set through setListener, so the owner
 * decides what a click does.
 */
package com.pritatec.www.djjf.ui.market.finance;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.market.FinanceNews;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.utils.lang3.StringChecks;

import java.util.List;

public class FinanceNewsAdapter extends RecyclerAdapter<FinanceNews.NewsBean> {
    /**
     * Receives the item of the tapped row. It is package-private, so only classes in this package
     * can implement it.
     */
    interface OnNewsClickListener {
        public void onNewsClick(FinanceNews.NewsBean news);
    }

    private OnNewsClickListener listener;

    public void setListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    public FinanceNewsAdapter(Context context, List<FinanceNews.NewsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemType(FinanceNews.NewsBean dataNode) {
        return R.layout.view_finance_item;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, final FinanceNews.NewsBean dataNode, int position) {
        String icon = dataNode.getThumbnail();
        if(!StringChecks.isEmpty(icon)){
            Glide.with(context).load(icon).into((ImageView) holder.findView(R.id.img_news_icon));
        }else{
            // Loading null into the same ImageView still goes through Glide. This replaces the
            // previous request for a recycled row, so its old picture is not left in place.
            Glide.with(context).load((String) null).into((ImageView) holder.findView(R.id.img_news_icon));
        }

        holder.setText(R.id.tv_news_title, dataNode.getTitle());
        holder.setText(R.id.tv_news_time, dataNode.getPublishedAt());
        // The count is an int turned into text. Passing the int itself would be read as a resource
        // id.
        holder.setText(R.id.tv_news_count, String.valueOf(dataNode.getViewedCount()));
        // A new listener is attached on every bind, and the field is read at click time. Taps made
        // before setListener is called do nothing.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewsClick(dataNode);
                }
            }
        });
    }
}
