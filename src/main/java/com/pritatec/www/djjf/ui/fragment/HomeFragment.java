/*
 * Builds the home screen: a list whose header holds a banner and four shortcut entries, above a
 * list of floors filled by a chain of four network requests. initContentLayout clears pendingItems
 * and calls loadBanners, and each successful step starts the next one: projects, then statistics,
 * then notices. Each step adds its floors to pendingItems, and only the notices step copies
 * pendingItems into floorItems, the list the adapter shows, and then notifies the adapter. A
 * non-ok result stops the chain with finishRefresh, and a network error also shows a retry prompt.
 * Both pull-to-refresh and the retry prompt rerun the whole chain.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.MainActivity;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.HomeApi;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.FloorHomeDataItem;
import com.pritatec.www.djjf.bean.HomeBanner;
import com.pritatec.www.djjf.bean.News;
import com.pritatec.www.djjf.bean.ViewFloorItem;
import com.pritatec.www.djjf.bean.home.HomeBanners;
import com.pritatec.www.djjf.bean.home.HomeModelMapper;
import com.pritatec.www.djjf.bean.home.HomeNotice;
import com.pritatec.www.djjf.bean.home.HomeProject;
import com.pritatec.www.djjf.bean.home.HomeStatistics;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiConfig;
import com.pritatec.www.djjf.ui.adapter.HomeFloorAdapter;
import com.pritatec.www.djjf.ui.investment.InterestRecordActivity;
import com.pritatec.www.djjf.ui.market.coupon.CouponListActivity;
import com.pritatec.www.djjf.ui.market.finance.NewsIndexActivity;
import com.pritatec.www.djjf.utils.FloorItemBuilder;
import com.pritatec.www.djjf.view.DJBannerView;
import com.pritatec.www.djjf.view.autopager.AutoScrollViewPager;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registers itself with MainActivity as its HomeTabCallback, so the activity can call
 * scrollHomeToTop.
 */
public class HomeFragment extends BaseTipFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MainActivity.HomeTabCallback {

    @BindView(R.id.lv)
    ListView mListView;
    @BindView(R.id.swipeRefreshLayout_home)
    SwipeRefreshLayout mSwipeRefreshLayoutHome;
    private View headerView;
    private DJBannerView bannerView;
    /**
     * Most recent banner list mapped from the server; it is replaced only when a response carries
     * a non-null banner list.
     */
    private List<HomeBanner> banners;
    AutoScrollViewPager autoScrollViewPager;
    /**
     * Handed to the adapter at construction and only ever changed in place, never reassigned, so
     * notifyDataSetChanged can show its new contents.
     */
    private List<ViewFloorItem> floorItems = CollectionUtils.newArrayList();
    /**
     * Collects floors from one run of the load chain before loadNotices publishes them;
     * initContentLayout clears it at the start of each run.
     */
    private List<ViewFloorItem> pendingItems = CollectionUtils.newArrayList();
    private HomeFloorAdapter adapter;
    /**
     * Only ever set to 1 here. At 1, notices are built with the first-page flag and floorItems is
     * replaced rather than appended to.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    private boolean hasMore = true;
    /**
     * Set true by onRefresh and set false when the notices step finishes or fails.
     */
    private boolean loadingMore = false;
    private CodeMap.IndexMoudle indexModule = CodeMap.IndexMoudle.NOT_MOUDLE;
    private LinearLayout couponLayout;
    private LinearLayout safetyLayout;
    private LinearLayout incomeLayout;
    private LinearLayout financeLayout;
    /**
     * Order matters: binding fills the view fields, initHeader creates bannerView, which
     * setupRefreshAndBanner reads, and only then does initContentLayout(true) start loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initHeader();
        setupRefreshAndBanner();
        initContentLayout(true);

        return rootView;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    /**
     * The cast means the host activity must be a MainActivity, or a ClassCastException is thrown
     * here.
     */
    private void initHeader(){
        ((MainActivity) getActivity()).setHomeTabCallback(this);
        mSwipeRefreshLayoutHome.setColorSchemeResources(R.color.swipe_color_1,
                R.color.swipe_color_2,
                R.color.swipe_color_3,
                R.color.swipe_color_4);
        mSwipeRefreshLayoutHome.setSize(SwipeRefreshLayout.LARGE);
        mSwipeRefreshLayoutHome.setProgressBackgroundColor(R.color.swipe_background_color);
        headerView = View.inflate(getActivity(), R.layout.home_header_pager, null);
        bannerView = (DJBannerView) headerView.findViewById(R.id.bannerViewPager);
        couponLayout = (LinearLayout) headerView.findViewById(R.id.ll_youhuiquan);
        safetyLayout = (LinearLayout) headerView.findViewById(R.id.ll_anquanbaozhang);
        incomeLayout = (LinearLayout) headerView.findViewById(R.id.ll_wodeshouyi);
        financeLayout = (LinearLayout) headerView.findViewById(R.id.ll_finance);
        couponLayout.setOnClickListener(this);
        safetyLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        financeLayout.setOnClickListener(this);

        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);

        // The adapter shares floorItems, so later loads only refill that list and call
        // notifyDataSetChanged.
        adapter = new HomeFloorAdapter(getActivity(), floorItems);
        mListView.setAdapter(adapter);
    }

    public void setupRefreshAndBanner(){

        mSwipeRefreshLayoutHome.setOnRefreshListener(this);
        // The pager is looked up inside the banner view, which initHeader must already have
        // created.
        autoScrollViewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.autoScrollViewPager);
        // Pull-to-refresh is disabled while the banner is being dragged
        autoScrollViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mSwipeRefreshLayoutHome.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSwipeRefreshLayoutHome.setEnabled(true);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the pager still scrolls while
                // refresh is toggled.
                return false;
            }
        });
    }

    /**
     * Stops the spinner and shows content; every failure branch of the chain ends here.
     */
    private void finishRefresh() {
        mSwipeRefreshLayoutHome.setRefreshing(false);
        showContent();
    }
    /**
     * Passing true calls showLoadFailed before loading; a pull-to-refresh passes false and keeps
     * the current content on screen.
     */
    public void initContentLayout(boolean isFirstInit) {

        if (isFirstInit) {
            showLoadFailed();
        }
        // Clearing pendingItems stops floors from a previous run being published a second time.
        pendingItems.clear();
        loadBanners();
    }

    // Loads banners, then projects, statistics and notices in turn
    public void loadBanners(){
        HomeApi.getBanners(getActivity(), new ApiCallback<HomeBanners>(HomeBanners.class) {
            @Override
            public void onResult(ApiResult<HomeBanners> result, Call call, Response response) {
                // On success the chain continues even with a null banner list, which keeps the
                // banners already shown.
                if (result.isOk() && result.getData() != null) {
                    if (result.getData().getBanners() != null){
                        List<HomeBanners.BannerBean> bannerBeans = result.getData().getBanners();
                        banners = HomeModelMapper.INSTANCE.mapHomeBanner(bannerBeans);
                        bannerView.setDataList(banners);
                    }
                    loadProjects();
                }else {
                    // A non-ok result stops the chain with no retry prompt, leaving floorItems
                    // unchanged.
                    finishRefresh();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                finishRefresh();
                // The retry prompt reaches onPrompt, which restarts the chain from the banners.
                showRetry(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_network), "");
            }
        });
    }

    /**
     * Maps non-empty sections into floors added to pendingItems; a null or empty section adds none
     * but still goes on to statistics.
     */
    public void loadProjects(){
        HomeApi.getAppHome(getActivity(), new ApiCallback<HomeProject>(HomeProject.class) {
            @Override
            public void onResult(ApiResult<HomeProject> result, Call call, Response response) {
                if (result.isOk() && result.getData() != null){
                    List<HomeProject.SectionBean> section = result.getData().getSection();
                    if (section != null && !section.isEmpty()){
                        List<FloorHomeDataItem> data = HomeModelMapper.INSTANCE.mapHomeProjectData(section);
                        pendingItems.addAll(FloorItemBuilder.buildFloors(data));
                    }
                    loadStatistics();
                }else {
                    finishRefresh();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Same effect as finishRefresh, written inline, before the retry prompt.
                mSwipeRefreshLayoutHome.setRefreshing(false);
                showContent();
                showRetry(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_network), "");
            }
        });
    }

    /**
     * Always requests page "1" of type "0", whatever pageIndex holds.
     */
    public void loadNotices(){
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("type", "0");
        HomeApi.getNotices(getActivity(), params, new ApiCallback<HomeNotice>(HomeNotice.class) {
            @Override
            public void onResult(ApiResult<HomeNotice> result, Call call, Response response) {
                HomeNotice model = result.getData();
                if (result.isOk() && model != null && model.getData() != null){
                    if (model.getData() != null){
                        List<News.NewsItem> data = HomeModelMapper.INSTANCE.mapHomeNotice(model.getData());
                        News news = new News();
                        news.setNews(data);
                        List<ViewFloorItem> noticesItems = CollectionUtils.newArrayList();
                        // The first-page flag is true only when pageIndex is 1.
                        if (pageIndex == 1) {
                            noticesItems = FloorItemBuilder.buildNewsFloors(news, true);
                        } else {
                            noticesItems = FloorItemBuilder.buildNewsFloors(news, false);
                        }
                        if (CollectionUtils.isNotEmpty(noticesItems)) {
                            pendingItems.addAll(noticesItems);
                        } else {
                            // An empty notice result clears hasMore; onRefresh sets it back to
                            // true.
                            hasMore = false;
                        }
                        // On page 1 the whole chain's floors replace floorItems. Example: banners
                        // ok, no sections, null statistics data and no notices leave pendingItems
                        // empty, so the no-content prompt shows and floorItems keeps its old
                        // floors.
                        if (pageIndex == 1) {
                            if (CollectionUtils.isEmpty(pendingItems) || pendingItems.size() <= 0) {
                                mSwipeRefreshLayoutHome.setRefreshing(false);
                                showContent();
                                showRetry(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_content_bg), "");
                                loadingMore = false;
                                return;
                            } else {
                                floorItems.clear();
                                floorItems.addAll(pendingItems);
                            }
                        } else {
                            // Later pages would append to floorItems rather than replace it.
                            floorItems.addAll(pendingItems);
                        }

                    }
                    // Runs when there are floors to show; the empty page-1 branch stops the
                    // spinner itself and keeps the prompt visible.
                    adapter.notifyDataSetChanged();
                    finishRefresh();
                    // loadingMore is cleared here, in the empty page-1 branch above and in the notice
                    // onError. A failure in an earlier step leaves it as onRefresh set it.
                    loadingMore = false;
                }else {
                    finishRefresh();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                finishRefresh();
                showRetry(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_network), "");
                loadingMore = false;
            }
        });
    }

    /**
     * Adds one statistics floor when the response has data; a null data field adds nothing but
     * still goes on to notices.
     */
    public void loadStatistics(){
        HomeApi.getStatistics(getActivity(), new ApiCallback<HomeStatistics>(HomeStatistics.class) {
            @Override
            public void onResult(ApiResult<HomeStatistics> result, Call call, Response response) {
                HomeStatistics model = result.getData();
                if (result.isOk() && model != null){
                    if (model.getData() != null){
                        ViewFloorItem item = FloorItemBuilder.buildStatisticalFloor(HomeModelMapper.INSTANCE.mapHomeStatistic(model.getData()));
                        pendingItems.add(item);
                    }
                    loadNotices();
                }else {
                    finishRefresh();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                finishRefresh();
                showRetry(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_network), "");
            }
        });
    }

    /**
     * Returns false, so this fragment never claims a back press.
     */
    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void scrollHomeToTop() {
        scrollToTopIfNeeded();
    }

    /**
     * Jumps only when the list is scrolled. Example: the header is at position 0 but scrolled up
     * 30 px, so the first child's top is -30 and the list jumps; at 0 and top 0 nothing happens.
     */
    public void scrollToTopIfNeeded() {
        if (mListView.getFirstVisiblePosition() != 0 || mListView.getChildAt(0).getTop() < 0) {
            jumpToTop();
        }
    }
    private void jumpToTop() {
        mListView.setSelection(0);
    }
    /**
     * Resets paging to page 1 and reloads with isFirstInit false, so the spinner shows over the
     * existing content.
     */
    @Override
    public void onRefresh() {
        loadingMore = true;
        hasMore = true;
        pageIndex = 1;
        initContentLayout(false);
    }
    /**
     * After the base class handles the prompt, the chain restarts with the placeholder shown, as
     * on first load.
     */
    @Override
    public void onPrompt(ErrorPrompt helper) {
        super.onPrompt(helper);
        initContentLayout(true);
    }

    /**
     * Unlike scrollToTopIfNeeded, this always resets the selection, even when the list is already
     * at the top.
     */
    public void scrollToTop() {
        mListView.setSelection(0);
    }
    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    /**
     * Handles the four header entries registered in initHeader. The safety entry opens a web page,
     * and the other three open activities.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_youhuiquan:
                openActivity(getActivity(), CouponListActivity.class);
                break;
            case R.id.ll_anquanbaozhang:
                IntentFactory.startWebActivity(getActivity(), ApiConfig.WebUrls.safetyGuaranteeUrl, "安全保障");
                break;
            case R.id.ll_wodeshouyi:
                openActivity(getActivity(), InterestRecordActivity.class);
                break;
            case R.id.ll_finance:
                openActivity(getActivity(), NewsIndexActivity.class);
                break;
        }
    }
}
