/*
 * Shows one news category as a banner above a paged list. createContentView reads categoryId from
 * the arguments, wires the banner and the list, and requests page 1. loadNews sends the page and
 * the category to MarketApi. On success it records the page as currentPage and calls appendNews,
 * which on page 1 replaces everything and moves that page's first item into the banner. isLoading
 * is set when a request starts and cleared in finishLoading on both success and error, and it
 * gates only the loads started by scrolling.
 */
package com.pritatec.www.djjf.ui.market.finance;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.MarketApi;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.market.FinanceNews;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.utils.UiUtils;
import com.pritatec.www.djjf.view.ListDividerDecoration;
import com.pritatec.www.djjf.view.autopager.AutoScrollViewPager;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IndexPagerFragment extends BaseTipFragment {
    @BindView(R.id.swipe_finance_root)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.appbar_finance_banner)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.pager_finance_banner)
    AutoScrollViewPager mBannerPager;
    @BindView(R.id.rv_finance_list)
    RecyclerView mFinanceListView;
    @BindView(R.id.fl_finance_banner)
    FrameLayout mLayoutBanner;

    /**
     * Sent as articleCategoryId. It stays 0 when there are no arguments or the key is absent.
     */
    private int categoryId;
    /**
     * Both lists are shared by reference with their adapters. appendNews changes them and then
     * notifies both adapters.
     */
    private List<FinanceNews.NewsBean> bannerItems = CollectionUtils.newArrayList();
    private List<FinanceNews.NewsBean> newsItems = CollectionUtils.newArrayList();
    private PagerAdapter bannerAdapter;
    private FinanceNewsAdapter newsAdapter;
    /**
     * The last page that returned a non-null list, with 0 meaning nothing has loaded yet.
     * Scrolling therefore asks for currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * True from the start of loadNews until its callback runs finishLoading. Only the scroll
     * listener checks it; pull-to-refresh does not.
     */
    private boolean isLoading = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_market_finance_index, container, false);
        ButterKnife.bind(this, root);

        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getInt("categoryId", 0);
        }

        setupViews();
        return root;
    }

    private void setupViews() {
        initBanner();
        initNewsList();
        setRefreshListeners();
        // A fresh instance has currentPage 0, so page 1 is requested. When currentPage is already
        // above 0 from an earlier load, no request is made here.
        if (currentPage == 0) {
            loadNews(currentPage + 1);
        }
    }

    private void setRefreshListeners() {
        // Pull-to-refresh only while the app bar is fully expanded
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative as it collapses.
                // For example, -40 disables the swipe, so a downward drag scrolls content instead
                // of refreshing.
                if (verticalOffset >= 0) {
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Always page 1, so a successful response clears and rebuilds both the banner and
                // the list. This path ignores isLoading.
                loadNews(1);
            }
        });
    }

    private void initBanner() {
        mBannerPager.setOffscreenPageLimit(3);
        bannerAdapter = new FinanceBannerAdapter(getActivity(), bannerItems);
        mBannerPager.setAdapter(bannerAdapter);

        // Auto-scroll advances a page every 3000 ms once startAutoScroll runs.
        mBannerPager.setInterval(3000);
        mBannerPager.setSlideBorderMode(1);
        mBannerPager.setBorderAnimation(false);

        mBannerPager.setAutoScroll(true);
        mBannerPager.startAutoScroll();

        // bannerItems is still empty at this point, so the banner frame stays hidden until the
        // first page arrives.
        refreshBanner();
    }

    private void initNewsList() {
        mFinanceListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // 15 dp and 1 dp converted to pixels for the divider decoration, so the spacing scales
        // with screen density.
        int padding = (int) AndroidUtils.dp2px(getActivity(), 15);
        int divider = (int) AndroidUtils.dp2px(getActivity(), 1);
        mFinanceListView.addItemDecoration(new ListDividerDecoration(getActivity(), divider, padding, padding));
        newsAdapter = new FinanceNewsAdapter(getActivity(), newsItems);
        mFinanceListView.setAdapter(newsAdapter);

        mFinanceListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll event at the bottom, while no request is in flight, asks for the page
                // after the last one that loaded successfully.
                if (!isLoading && UiUtils.isScrolledToBottom(recyclerView)) {
                    loadNews(currentPage + 1);
                }
            }
        });
        // Builds the same detail URL the banner cards use, here opened from a list row.
        newsAdapter.setListener(new FinanceNewsAdapter.OnNewsClickListener() {
            @Override
            public void onNewsClick(FinanceNews.NewsBean news) {
                String url = ApiConfig.WebUrls.articleDetailUrl
                        + "?newsId=" + String.valueOf(news.getId());
                IntentFactory.startWebActivity(getActivity(), url, "资讯详情");
            }
        });
    }

    private void loadNews(final int page) {
        Map<String, String> params = new HashMap<>();
        // Set before the request is sent, so scroll events during the request cannot start a
        // second load.
        isLoading = true;
        params.put("page", String.valueOf(page));
        params.put("articleCategoryId", String.valueOf(categoryId));
        MarketApi.getFinanceNews(getActivity(), params, new ApiCallback<FinanceNews>(FinanceNews.class) {
            @Override
            public void onResult(ApiResult<FinanceNews> result, Call call, Response response) {
                // finishLoading runs first, so the flags are reset even when the result is not ok.
                // In that case currentPage stays unchanged and the next scroll retries the same
                // page.
                finishLoading();
                if (result.isOk() && result.getData() != null) {
                    List<FinanceNews.NewsBean> list = result.getData().getData();
                    // A null list leaves all state as it was. An empty list still advances
                    // currentPage: an empty page 3 sets it to 3, so the next scroll asks for 4.
                    if (list != null) {
                        currentPage = page;
                        appendNews(list);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                finishLoading();
            }
        });
    }


    private void appendNews(List<FinanceNews.NewsBean> list) {
        // currentPage was just set to the requested page, so this tests that page: page 1 replaces
        // the content, later pages append to it.
        if (currentPage <= 1) {
            newsItems.clear();
            bannerItems.clear();

            // The first item of the first page goes to the banner
            if (!list.isEmpty()) {
                bannerItems.add(list.get(0));
                // Removes the item from the response list itself, so addAll below adds only the
                // remaining items. The banner item never appears twice.
                list.remove(0);
            }
        }

        newsItems.addAll(list);
        newsAdapter.notifyDataSetChanged();
        // Called after every append, including later pages that leave the banner unchanged.
        refreshBanner();
    }

    private void refreshBanner() {
        bannerAdapter.notifyDataSetChanged();
        if(bannerItems.isEmpty()){
            mLayoutBanner.setVisibility(View.GONE);
        }else{
            mLayoutBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on both success and error. It clears the flag, calls showLoadingTip on the host
     * activity, which the cast requires to be a BaseV2Activity, and stops the refresh spinner if
     * it is showing.
     */
    private void finishLoading() {
        isLoading = false;
        BaseV2Activity activity = (BaseV2Activity) getActivity();
        if (activity != null) {
            activity.showLoadingTip();
        }
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }
}
