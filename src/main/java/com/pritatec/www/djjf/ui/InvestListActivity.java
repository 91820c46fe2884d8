/*
 * Shows a paged list fetched from a URL given at launch, appending each page as the user scrolls
 * to the end and restarting from page one on pull-to-refresh. start packs the URL and title into
 * the extras that onCreate reads; onCreate then builds the views and loads page one. Scrolling,
 * refresh and the prompt retry each adjust pageIndex or hasMore and then call loadPage. requestSeq
 * lets only the latest reply change the list or the loading flag.
 */
package com.pritatec.www.djjf.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Newone;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.adapter.CommonListAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.ActivityUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 投资列表
 */
public class InvestListActivity extends BaseV2Activity implements AbsListView.OnScrollListener {
    @BindView(R.id.lv_data)
    ListView lvData;
    @BindView(R.id.refresh_category)
    MaterialRefreshLayout refreshCategory;

    private Newone newoneData;
    /**
     * One-based; page 1 replaces the contents of dataList, and later pages append to it.
     */
    private int pageIndex = 1; //页索引

    // 列表相关
    private CommonListAdapter adapter;
    /**
     * Backs the adapter for the activity's whole life; pages are cleared into and appended to this
     * same list, never reassigned.
     */
    private ArrayList dataList = CollectionUtils.newArrayList();
    private ArrayList pageItems = CollectionUtils.newArrayList();
    private int lastVisiblePosition;
    /**
     * Set false when a page after the first comes back empty; only a refresh sets it true again.
     */
    private boolean hasMore = true;
    /**
     * True while a request is in flight. requestSeq identifies the latest request; older replies are ignored.
     */
    private boolean loading;
    private int requestSeq;

    private String listUrl;
    private String title;

    /**
     * The keys here must match the ones onCreate reads.
     */
    public static void start(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putString("key_title", title);
        ActivityUtils.startActivity(context, InvestListActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_list);
        ButterKnife.bind(this);

        listUrl = getIntent().getStringExtra("key_url");
        title = getIntent().getStringExtra("key_title");

        // An empty or missing title leaves the navbar text as it was.
        if (!TextUtils.isEmpty(title)) {
            getNavbar().setCenterText(title);
        }

        initViews();
        loadPage();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("投资列表");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    public void initViews() {
        adapter = new CommonListAdapter(dataList, this);
        lvData.setAdapter(adapter);

        refreshCategory.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1 and re-enables paging; the old rows stay until page 1
                // returns with items.
                pageIndex = 1;
                hasMore = true;
                showLoading();
                loadPage();
            }
        });
        lvData.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Fires only when scrolling stops with the last adapter row visible and no request
        // pending; e.g. with 20 rows, a last visible position of 19 gives 19 + 1 == 20 and loads
        // page pageIndex + 1.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisiblePosition + 1 == adapter.getCount() && !loading) {
            if (hasMore) {// 加载更多
                pageIndex++;
                loadPage();
            } else {
                AndroidUtils.showToast("已显示全部项目");
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Kept for onScrollStateChanged, which receives no positions of its own.
        lastVisiblePosition = absListView.getLastVisiblePosition();

    }

    /**
     * Fetches page pageIndex from listUrl. On request failure the response cached under listUrl
     * and the page number is read instead.
     */
    public void loadPage() {
        showLoading();
        // Each call takes a new sequence number; a reply whose captured seq differs was overtaken
        // by a later call and is dropped.
        final int seq = ++requestSeq;
        loading = true;

        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);

        GetRequest getRequest = OkGo.get(listUrl)
                .params(params)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey(listUrl + pageIndex);

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                Gson gson = new Gson();
                newoneData = gson.fromJson(s, Newone.class);
                CodeMap.FLAG flag = CodeMap.FLAG.get(newoneData.getFLAG());
                showLoadingTip();
                switch (flag) {
                    case TRUE:
                        pageItems = (ArrayList) newoneData.getCommonList();
                        // An empty first page shows the no-content prompt; an empty later page
                        // only marks the end of paging.
                        if (!CollectionUtils.isNotEmpty(pageItems) || pageItems.size() <= 0) {
                            if (pageIndex == 1) {
                                showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.noContent(), "重新加载", R.mipmap.no_content_bg), "");
                            } else {
                                hasMore = false;
                            }
                        } else {
                            if (pageIndex == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(pageItems);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case NOLOG:
                        // NOLOG leads to login without touching the list.
                        startLoginActivity();
                        break;
                    case FAILURE:
                        showTip("系统内部错误, 请重新加载!");
                        break;
                    default:
                        break;
                }
                // Both the refresh and load-more indicators are stopped, whatever the flag was.
                refreshCategory.finishRefresh();
                refreshCategory.finishRefreshLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // super.onError runs even for a stale reply; only the latest reply clears loading
                // and stops the indicators.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                showLoadingTip();
                hideTip();
                refreshCategory.finishRefresh();
                refreshCategory.finishRefreshLoadMore();
            }
        });

    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {
        super.onPrompt(prompt);
        // Retries the fetch with the current pageIndex.
        loadPage();
    }
}
