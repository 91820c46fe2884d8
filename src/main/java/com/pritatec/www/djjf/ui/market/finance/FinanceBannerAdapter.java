/*
 * Supplies one inflated card per news item to a ViewPager. Each card loads the thumbnail with
 * Glide when it is non-empty and shows the title when it is non-empty. Tapping the image or the
 * title opens the article detail page with the item's id as the newsId query. The adapter reads
 * the list passed to its constructor directly, so the owner changes that list and then calls
 * notifyDataSetChanged.
 */
package com.pritatec.www.djjf.ui.market.finance;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.market.FinanceNews;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiConfig;
import com.drabera.dj.libs.base.utils.lang3.StringChecks;

import java.util.List;

public class FinanceBannerAdapter extends PagerAdapter {
    /**
     * Holds the caller's list itself, so changes the caller makes show up here on the next
     * notifyDataSetChanged.
     */
    private List<FinanceNews.NewsBean> items;
    private Context context;

    public FinanceBannerAdapter(Context context, List<FinanceNews.NewsBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pager_card,
                container, false);
        final FinanceNews.NewsBean news = items.get(position);

        ImageView icon = (ImageView) view.findViewById(R.id.img_finance_banner);
        TextView text = (TextView) view.findViewById(R.id.tv_finance_banner_info);

        if (!StringChecks.isEmpty(news.getThumbnail())) {
            Glide.with(context).load(news.getThumbnail()).into(icon);
        }
        // The title view is only made visible here, never hidden, so an item without a title keeps
        // the visibility the layout gives it.
        if (!StringChecks.isEmpty(news.getTitle())) {
            text.setVisibility(View.VISIBLE);
            text.setText(news.getTitle());
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id goes through String.valueOf, so e.g. id 42 yields articleDetailUrl +
                // "?newsId=42".
                String url = ApiConfig.WebUrls.articleDetailUrl + "?newsId=" + String.valueOf(news.getId());
                IntentFactory.startWebActivity(context, url, "资讯详情");
            }
        };
        icon.setOnClickListener(listener);
        text.setOnClickListener(listener);
        // The pager expects instantiateItem to attach the view itself. The returned view is the
        // key that isViewFromObject compares by identity and destroyItem later removes.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-create all pages on
        // notifyDataSetChanged, so a replaced banner list is always redrawn.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
