/*
 * Shows a partner-area sub page: a list with a banner header and floor rows, filled from one
 * menu-info request keyed by the intent's code. loadMenuInfo sends the request. Its callback
 * parses the reply with Gson and, on success, stores the result and calls applyResult, which feeds
 * the banner and appends floor items. Pull-to-refresh empties the floor list and reloads without
 * the full loading view, while the prompt's reload action reloads with it. Dragging the banner
 * turns pull-to-refresh off until the finger lifts, so the two gestures do not fight.
 */
package com.pritatec.www.djjf.ui.child;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.HomeBanner;
import com.pritatec.www.djjf.bean.MenuInfo;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.ViewFloorItem;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.adapter.HomeFloorAdapter;
import com.pritatec.www.djjf.utils.FloorItemBuilder;
import com.pritatec.www.djjf.view.DJBannerView;
import com.pritatec.www.djjf.view.autopager.AutoScrollViewPager;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 合作专区二级页面
 */

public class ChildIndexActivity extends BaseV2Activity {

    @BindView(R.id.zh_swipeRefreshLayout_home)
    SwipeRefreshLayout mSwipeRefreshLayoutHome;
    @BindView(R.id.lv)
    ListView mListView;
    /**
     * Created in initListView over floorItems; it needs notifyDataSetChanged whenever that list
     * changes.
     */
    private HomeFloorAdapter adapter;
    private AutoScrollViewPager autoScrollViewPager;
    private DJBannerView bannerView; //广告条
    private List<HomeBanner> bannerList = CollectionUtils.newArrayList();
    /**
     * Changed only in place (addAll, clear) and never reassigned, since this is the list handed to
     * the adapter.
     */
    private List<ViewFloorItem> floorItems = CollectionUtils.newArrayList();
    private View headerView;
    private String code, homeName;
    /**
     * Result of the last successful menu-info reply; applyResult reads it.
     */
    private MenuInfo.Result result;

    /**
     * Entry point. Reads "code" (sent as the request "type") and "homename" from the intent. Order
     * matters: initListView creates bannerView, which setListeners needs, and
     * loadMenuInfo then starts the load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zh_index);
        ButterKnife.bind(this);
        code = getIntent().getStringExtra("code");
        homeName = getIntent().getStringExtra("homename");

        // Title comes from the intent's "homename" extra, while initNavbar sets a fixed text and a
        // white text color.
        getNavbar().setCenterText(homeName);

        initListView();
        setListeners();
        loadMenuInfo(true);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("示例专区");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    private void initListView() {
        // Scheme colors for animation
        mSwipeRefreshLayoutHome.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);
        // 0 is SwipeRefreshLayout.LARGE, so the refresh spinner uses the large size.
        mSwipeRefreshLayoutHome.setSize(0);

        mSwipeRefreshLayoutHome.setProgressBackgroundColor(R.color.swipe_background_color);// 设置背景色

        headerView = View.inflate(this, R.layout.child_home_header_pager, null);//头视图
        bannerView = ((DJBannerView) headerView.findViewById(R.id.bannerViewPager));
        bannerView.setDefaultImage(R.mipmap.banner0);
        // The banner header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);

        adapter = new HomeFloorAdapter(this, floorItems);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * needToClear only decides whether the full loading view is shown. The pull-to-refresh path
     * passes false because the swipe spinner already shows progress, and nothing is cleared here.
     */
    private void loadMenuInfo(boolean needToClear) {
        if (needToClear) {
            showLoading();
        }

        RequestParams params = new RequestParams();
        params.put("type", code);

        InvestApi.getMenuInfo(this, params, new StringCallback() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                handleResponse(((String) o), call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                Gson gson = new Gson();
                MenuInfo menuInfo = gson.fromJson(s, MenuInfo.class);
                // The reply's FLAG is mapped to a CodeMap.FLAG, and showLoadingTip runs before the
                // branch whichever way it goes.
                CodeMap.FLAG isSuccess = CodeMap.FLAG.get(menuInfo.getFLAG());
                ChildIndexActivity.this.showLoadingTip();
                switch (isSuccess) {
                    case TRUE:
                        result = menuInfo.getResult();
                        ChildIndexActivity.this.applyResult();
                        // Refreshing is stopped on success, on failure and on network error, so
                        // the swipe spinner does not stay on.
                        mSwipeRefreshLayoutHome.setRefreshing(false);
                        break;

                    case FAILURE:
                        mSwipeRefreshLayoutHome.setRefreshing(false);
                        // Failure shows a no-content prompt whose reload action goes through
                        // onPrompt and retries with the loading view.
                        ChildIndexActivity.this.showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_content_bg), "");
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mSwipeRefreshLayoutHome.setRefreshing(false);
                ChildIndexActivity.this.showLoadingTip();
                // Network errors show the same reload prompt, but with the no-network image.
                ChildIndexActivity.this.showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_network), "");
            }
        });
    }

    public void applyResult() {
        // Banners replace the previous list while floor items are appended, so a reload depends on
        // floorItems being cleared first, as onRefresh does.
        bannerList = result.getBannerList();
        bannerView.setDataList(bannerList);

        floorItems.addAll(FloorItemBuilder.buildMenuFloors(result.getChildList()));

        // A floor list that is still empty after the append shows the reload prompt instead of
        // refreshing the adapter.
        if (CollectionUtils.isEmpty(floorItems)) {
            showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_content_bg), "");
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up pull-to-refresh and the banner's touch handling. Needs bannerView, so it must run
     * after initListView.
     */
    public void setListeners() {
        // ListView 下拉刷新事件
        mSwipeRefreshLayoutHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the screen at once and keeps the new reply
                // from being appended to the old rows.
                floorItems.clear();
                adapter.notifyDataSetChanged();

                loadMenuInfo(false);
            }
        });

        // The pager lives inside the banner header created in initListView.
        autoScrollViewPager = (AutoScrollViewPager) bannerView.findViewById(R.id.autoScrollViewPager);
        autoScrollViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSwipeRefreshLayoutHome.setEnabled(true);
                        break;
                    // A drag on the banner disables pull-to-refresh so the drag is not taken as a
                    // pull; lifting or cancelling enables it again.
                    case MotionEvent.ACTION_MOVE:
                        mSwipeRefreshLayoutHome.setEnabled(false);
                        break;
                }
                // Returning false leaves the event to the pager, so it still scrolls.
                return false;
            }
        });
    }

    @Override
    public void onPrompt(ErrorPrompt errorPrompt) {
        super.onPrompt(errorPrompt);
        // After the base handling, the prompt's action reruns the request with the loading view
        // shown.
        loadMenuInfo(true);
    }
}
