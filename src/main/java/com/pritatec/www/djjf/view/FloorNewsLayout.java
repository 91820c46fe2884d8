/*
 * Lists News.NewsItem entries and opens a notice detail page for the item that is tapped. Each
 * constructor runs initView, which inflates the layout, binds newsLayout and attaches a
 * NewsAdapter over newsItems. setDatas refills that shared list in place and notifies the adapter,
 * so row positions match list indices.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.News;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.ui.adapter.NewsAdapter;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class FloorNewsLayout extends LinearLayout implements AdapterView.OnItemClickListener{

    @BindView(R.id.newsLayout)
    DListView newsLayout;

    private List<News.NewsItem> newsItems = CollectionUtils.newArrayList();

    private NewsAdapter newsAdapter;


    public FloorNewsLayout(Context context) {
        super(context);

        initView(context, null, 0);
    }

    public FloorNewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, 0);
    }

    public FloorNewsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){

        inflate(context, R.layout.view_home_floor_news, this);
        ButterKnife.bind(this);

        newsLayout.setOnItemClickListener(this);

        newsAdapter = new NewsAdapter(context, newsItems);
        newsLayout.setAdapter(newsAdapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into newsItems because the adapter renders this same list.
        News.NewsItem item = newsItems.get(position);
        // The URL is the configured notice detail base plus a noticeId query. An item with id 42,
        // for example, gives noticeDetailUrl + "?noticeId=42".
        String url = ApiConfig.WebUrls.noticeDetailUrl + "?noticeId=" + item.getId();
        IntentFactory.startWebActivity(getContext(), url, "资讯公告");
    }

    public void setDatas(List<News.NewsItem> list) {
        // This refills the list object the adapter holds, and the notify that follows makes the
        // rows redraw with the new contents.
        newsItems.clear();
        newsItems.addAll(list);
        newsAdapter.notifyDataSetChanged();
    }
}
