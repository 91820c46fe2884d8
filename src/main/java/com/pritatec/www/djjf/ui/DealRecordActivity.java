/*
 * Loads the user's account log one page at a time into a list, with pull-to-refresh and loading on
 * scroll to the bottom. loadPage sends currentPage, and its callback either replaces the list on
 * page 1 or appends later pages to the same list object the adapter holds. A request counter drops
 * answers from older requests, and a loading flag stops scroll events from starting a second
 * request. A login prompt from a NOLOG answer leads to the login screen, and any other prompt
 * restarts from page 1.
 */
package com.pritatec.www.djjf.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.DealRecordList;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.adapter.DealRecordAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资金记录
 */

public class DealRecordActivity extends BaseV2Activity implements AbsListView.OnScrollListener {

    @BindView(R.id.refresh_category)
    MaterialRefreshLayout refreshCategory;

    @BindView(R.id.lv_data)
    ListView lvData;

    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;

    /**
     * Updated on every scroll event and read when scrolling stops to tell whether the last row is
     * on screen.
     */
    private int lastVisiblePosition;

    private int currentPage = 1; // 当前页码数

    private DealRecordAdapter dealRecordAdapter;

    /**
     * Set false when a page after the first comes back empty, and set true again by refresh or a
     * retry prompt.
     */
    private boolean hasMore = true;

    /**
     * True while a request is in flight, so scroll events do not start another.
     */
    private boolean loading;

    /**
     * Raised once per loadPage, so a callback whose captured number no longer matches belongs to
     * an older request.
     */
    private int requestSeq;

    /**
     * The adapter keeps this exact list, so it is only cleared and appended to and never
     * reassigned.
     */
    private List<DealRecordList.AccountLog> records = CollectionUtils.newArrayList();

    /**
     * Holds the entries from the last successful page before they are merged into records.
     */
    private List<DealRecordList.AccountLog> newRecords = CollectionUtils.newArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_record);
        ButterKnife.bind(this);
        setupViews();
        loadPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("交易明细");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    // 设置视图
    public void setupViews() {
        refreshCategory.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh resets paging and reloads from page 1.
                hasMore = true;
                currentPage = 1;
                showLoading();
                loadPage();
            }
        });
        // Built once around records, and later loads only call notifyDataSetChanged on it.
        dealRecordAdapter = new DealRecordAdapter(this, records);
        lvData.setAdapter(dealRecordAdapter);
        dealRecordAdapter.notifyDataSetChanged();
        lvData.setOnScrollListener(this);
    }

    public void loadPage() {
        showLoading();
        // Pull-to-refresh during a page 3 load raises the counter from 3 to 4, so the page 3
        // answer is dropped when it arrives.
        final int seq = ++requestSeq;
        loading = true;
        RequestParams params = new RequestParams();
        params.put("currentPage", currentPage);
        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to its cached copy of this request when
        // the network call fails.
        OkGo.get(ApiUrls.accountLogUrl)
                .params(params)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // A stale answer returns before clearing loading, because the newer request still
                // owns that flag.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                handleBody(body, call, response);
            }

            public void handleBody(String body, Call call, Response response) {
                // Clears the loading state and hides the empty view before the answer is parsed,
                // so a failed parse leaves them cleared.
                showLoadingTip();
                setNoContentVisible(false);
                Gson gson = new Gson();
                DealRecordList dealRecordList = gson.fromJson(body, DealRecordList.class);
                if (dealRecordList != null) {
                    CodeMap.FLAG flag = CodeMap.FLAG.get(dealRecordList.getFLAG());
                    // Only the three handled flags change the list; refresh still finishes
                    // afterward in every case.
                    switch (flag) {
                        case NOLOG:
                            showPrompt(ErrorPrompt.LOGIN_PROMPT, "请您登录后查看!");
                            break;
                        case FAILURE:
                            showTip("系统内部错误, 请重新加载!");
                            break;
                        case TRUE:
                            newRecords = (ArrayList<DealRecordList.AccountLog>) dealRecordList.getAccountLogList();
                            if (CollectionUtils.isNotEmpty(newRecords) && newRecords.size() > 0) {
                                // Page 1 replaces what was shown, so a refresh does not add
                                // duplicates after older rows.
                                if (currentPage == 1) {
                                    records.clear();
                                }
                                records.addAll(newRecords);
                                dealRecordAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page means no records at all, while an empty
                                // later page means the end has been reached.
                                if (currentPage == 1) {
                                    setNoContentVisible(true);
                                } else {
                                    hasMore = false;
                                }
                            }
                            break;
                    }
                }
                refreshCategory.finishRefresh();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The base callback runs first, but a stale error changes nothing here.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // Steps back so the next scroll asks for the same page again: a failed page 3
                // resets to 2, and the next scroll raises it to 3.
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshCategory.finishRefresh();
                showLoadingTip();
                hideTip();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // With 20 rows loaded, idle scrolling that shows row index 19 makes 19 + 1 equal the count
        // of 20 and asks for the next page.
        if (!loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == dealRecordAdapter.getCount()) {
            if (hasMore) {
                currentPage++;
                loadPage();
            } else {
                AndroidUtils.showToast("已加载全部记录!");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getLastVisiblePosition is the adapter index of the lowest visible row.
        lastVisiblePosition = view.getLastVisiblePosition();
    }

    @Override
    public void onPrompt(ErrorPrompt errorPrompt) {
        super.onPrompt(errorPrompt);
        String code = errorPrompt.getCode();
        // A login prompt opens the login screen; any other prompt reloads from page 1 with paging
        // reset.
        if (ErrorPrompt.LOGIN_PROMPT.getCode().equals(code)) {
            startLoginActivity();
        } else {
            currentPage = 1;
            hasMore = true;
            loadPage();
        }
    }

    /**
     * 设置无内容提示是否可见
     */
    public void setNoContentVisible(boolean visible) {
        rlNoContent.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
