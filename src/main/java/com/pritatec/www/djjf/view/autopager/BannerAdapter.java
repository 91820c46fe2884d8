/*
 * Supplies banner pages to a ViewPager through the recycling base adapter, loading each banner's
 * file path into an image with Glide via the given RequestManager. In infinite mode it reports a
 * very large page count and folds each page index back onto the list with a modulo, so the pager
 * can keep scrolling past the end. Click events carry the folded index. Recycled page views keep a
 * ViewHolder in their tag so the image view is looked up only once.
 */
package com.pritatec.www.djjf.view.autopager;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.HomeBanner;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.utils.ViewFinder;

import java.util.List;

public class BannerAdapter extends RecyclingPagerAdapter {

    /**
     * When true, getCount() reports 200000 pages and positions wrap. It is set through
     * setInfinite, which returns this so calls can be chained.
     */
    private boolean infinite;
    private AdapterView.OnItemClickListener itemClickListener;
    private final RequestManager requestManager;
    /**
     * Placeholder drawable id. Zero makes getView use the built-in banner placeholder instead.
     */
    private int defaultResId;

    private Context context;
    private List<HomeBanner> banners;
    private int count;


    @Override
    public int getCount() {
        // No banners gives zero pages in either mode. Otherwise infinite mode reports 200000 so
        // the pager does not reach an end in normal use.
        return CollectionUtils.size(banners) == 0 ? 0 : infinite ? 200000 : CollectionUtils.size(banners);
    }

    /**
     * Example: with 3 banners, position 7 maps to 7 % 3 = 1. A zero-size list would divide by zero
     * here, which is why getCount() reports no pages for it.
     */
    private int toRealPosition(int position) {
        return infinite ? position % CollectionUtils.size(banners) : position;
    }

    @Override
    public View getView(final int position, View recycleView, ViewGroup parent) {
        ViewHolder holder;
        if (recycleView == null) {
            holder = new ViewHolder();
            recycleView = LayoutInflater.from(context).inflate(R.layout.view_floor_banner_item, parent, false);
            holder.imageView = (ImageView) ViewFinder.findViewById(recycleView, R.id.imageView);
            recycleView.setTag(holder);
        } else {
            holder = (ViewHolder) recycleView.getTag();
        }

        // The holder's image view is reused across positions, so the image load and the click
        // listener below must be reset on every bind, not only when the view is inflated.
        HomeBanner banner = banners.get(toRealPosition(position));
        if (defaultResId != 0) {
            Log.d("defaultImage", "有默认图呀");
            requestManager.load(banner.getFile_path())
                    .placeholder(defaultResId)
                    .into(holder.imageView);
        } else {
            requestManager.load(banner.getFile_path())
                    .placeholder(R.mipmap.banner0)
                    .into(holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The listener gets no AdapterView and receives the real list index as both
                    // position and id.
                    itemClickListener.onItemClick(null, view, toRealPosition(position), toRealPosition(position));
                }
            }
        });

        return recycleView;
    }

    public BannerAdapter setInfinite(boolean infinite) {
        this.infinite = infinite;
        return this;
    }

    public BannerAdapter setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BannerAdapter(Context context, RequestManager requestManager, List<HomeBanner> banners) {
        this.context = context;
        this.banners = banners;
        count = CollectionUtils.size(banners);

        this.requestManager = requestManager;

        this.infinite = false;

    }

    private static class ViewHolder {
        ImageView imageView;
    }

}
