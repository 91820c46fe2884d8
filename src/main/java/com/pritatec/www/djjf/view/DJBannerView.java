/*
 * Banner strip that shows HomeBanner images in an auto-scrolling, endlessly wrapping pager with a
 * dot indicator, or a default image when there is no data. setDataList rebuilds the adapter only
 * when given a different non-empty list and starts deep inside the virtual page range. Auto-scroll
 * and the indicator are enabled only for more than one banner. The page listener maps each page
 * back to a dot by modulo, and tapping a banner opens its article URL in a web screen.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.bean.HomeBanner;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.view.autopager.AutoScrollViewPager;
import com.pritatec.www.djjf.view.autopager.BannerAdapter;
import com.pritatec.www.djjf.view.autopager.IndicatorView;
import com.pritatec.www.djjf.web.WebSettings;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class DJBannerView extends FrameLayout implements AdapterView.OnItemClickListener {
    @BindView(R.id.autoScrollViewPager)
    AutoScrollViewPager autoScrollViewPager;
    @BindView(R.id.indicatorView)
    IndicatorView indicatorView;
    /**
     * Last list passed to setDataList; it is compared by reference to skip rebuilds and used for
     * click lookup and the modulo in onPageSelected.
     */
    private List<HomeBanner> bannerList;
    private BannerAdapter bannerAdapter;
    private int defaultImage;
    @BindView(R.id.defaultView)
    ImageView defaultView;

    public DJBannerView(Context context) {
        super(context);
        this.init(context, (AttributeSet) null, 0);
    }

    public DJBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public DJBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.inflate(context, R.layout.banner_view_pager, this);
        ButterKnife.bind(this);
        this.autoScrollViewPager.addOnPageChangeListener(new DJBannerView.BannerPageChangeListener());
    }

    public void setDataList(List<HomeBanner> dataList) {
        // Null or empty data hides the pager with INVISIBLE, which keeps its layout space, and
        // shows the default image.
        if (CollectionUtils.isEmpty(dataList)) {
            this.bannerList = dataList;
            this.autoScrollViewPager.stopAutoScroll();
            this.autoScrollViewPager.setVisibility(View.INVISIBLE);
            this.defaultView.setVisibility(View.VISIBLE);
            this.indicatorView.setVisibility(View.GONE);
        } else {
            // Passing the same list instance again is ignored, so the current page is kept; a new
            // instance with equal contents still rebuilds.
            if (CollectionUtils.isNotEmpty(dataList) && this.bannerList != dataList) {
                this.bannerList = dataList;
                this.autoScrollViewPager.stopAutoScroll();
                this.autoScrollViewPager.setVisibility(View.VISIBLE);
                this.bannerAdapter = new BannerAdapter(this.getContext(), Glide.with(this.getContext()), this.bannerList).setInfinite(true);
                this.bannerAdapter.setOnItemClickListener(this);
                // Auto-scroll advances every 3000 ms.
                this.autoScrollViewPager.setInterval(3000L);
                this.autoScrollViewPager.setSlideBorderMode(1);
                this.autoScrollViewPager.setAdapter(this.bannerAdapter);
                int size = CollectionUtils.size(this.bannerList);
                // start far from the edges so the banner can be swiped either way
                int centerPoint = 100000 - 100000 % size;
                // The start page is the largest multiple of size not above 100000, so it maps to
                // the first banner. Size 3 gives 99999 and size 7 gives 99995, both 0 modulo size.
                this.autoScrollViewPager.setCurrentItem(centerPoint);
                this.indicatorView.setDots(size, R.drawable.indicator_dot_selector);
                this.bannerAdapter.notifyDataSetChanged();
                // A single banner gets no indicator, no auto-scroll and no swiping.
                if (size > 1) {
                    this.indicatorView.setVisibility(View.VISIBLE);
                    this.indicatorView.setDots(size, R.drawable.indicator_dot_selector);
                    this.autoScrollViewPager.startAutoScroll();
                    this.autoScrollViewPager.setScrollEnabled(true);
                } else {
                    this.indicatorView.setVisibility(View.GONE);
                    this.autoScrollViewPager.stopAutoScroll();
                    this.autoScrollViewPager.setScrollEnabled(false);
                }

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes bannerList directly with the position the adapter reports.
        HomeBanner data = (HomeBanner) this.bannerList.get(position);
        WebSettings build = new WebSettings();
        build.setUrl(data.getArticle_url());
        build.setTitle(data.getDescription());
        Intent intent = IntentFactory.createWebIntent(this.getContext(), build);
        this.getContext().startActivity(intent);
    }

    public int getDefaultImage() {
        return this.defaultImage;
    }

    /**
     * Applies the image to defaultView at once and returns this so calls can be chained.
     */
    public DJBannerView setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
        this.defaultView.setImageResource(defaultImage);
        return this;
    }

    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        private BannerPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (DJBannerView.this.indicatorView != null && CollectionUtils.size(DJBannerView.this.bannerList) > 0) {
                // Maps the virtual page to a dot, e.g. page 100001 with 3 banners selects dot 2.
                DJBannerView.this.indicatorView.setItemSelected(position % CollectionUtils.size(DJBannerView.this.bannerList));
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
