package com.pritatec.www.djjf.ui.adapter;

import android.content.Context;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.News;
import com.drabera.dj.libs.base.adapter.BaseViewHolderAdapter;
import com.drabera.dj.libs.base.adapter.ViewHolder;

import java.util.List;

/**
 * Notice rows of the home news floor: title, summary and publish date.
 */
public class NewsAdapter extends BaseViewHolderAdapter<News.NewsItem> {

    public NewsAdapter(Context context, List<News.NewsItem> newsItems) {
        super(context, newsItems);
    }

    @Override
    public void bindView(ViewHolder holder, News.NewsItem item) {
        holder.setText(R.id.tv_news_name, item.getName());
        holder.setText(R.id.tv_news_summary, item.getSummary());
        holder.setText(R.id.tv_news_publish, item.getPublish());
    }

    @Override
    public int resolveViewType(int position, News.NewsItem item) {
        return R.layout.item_floor_news;
    }
}
