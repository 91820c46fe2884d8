/*
 * Shows a paged list of brokerage records from the server, with pull-to-refresh to start again at
 * page one and load-more to fetch the next page. onCreate binds the views, attaches the adapter to
 * the brokerages list, installs the refresh listener and requests page 1 with a loading indicator.
 * Each successful response appends its records to that same list, which the adapter displays.
 * pageIndex, hasMore and refreshGeneration are shared between the refresh listener and the request
 * callbacks, and together they decide which page is asked for and whether a reply is still wanted.
 */
package com.pritatec.www.djjf.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.SystemApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.BrokerageList;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.adapter.BrokerageAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @className: BrokerageDetailActivity
 * @classDescription: 佣金记录界面
 */
public class BrokerageDetailActivity extends BaseV2Activity {

    /**
     * 1-based page number sent with the next request; load-more increments it before requesting,
     * and a failed request steps it back.
     */
    private int pageIndex = 1;
    /**
     * Bumped by each pull-to-refresh. Responses to requests made before the latest refresh are
     * dropped.
     */
    private int refreshGeneration = 0;
    /**
     * Cleared once a successful page comes back empty; while false, load-more shows a toast
     * instead of requesting, until a refresh sets it true again.
     */
    private boolean hasMore = true;
    /**
     * Passed to the adapter in setupAdapter and afterwards only cleared or appended in place,
     * never reassigned.
     */
    private List<BrokerageList.Brokerage> brokerages = CollectionUtils.newArrayList();
    private BrokerageAdapter adapter;

    @BindView(R.id.lv_brokerage_record)
    ListView lvBrokerageRecord;
    @BindView(R.id.refresh_brokerage_record)
    MaterialRefreshLayout refreshBrokerageRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brokerage_record);
        ButterKnife.bind(this);

        // Must run before the first load, because handleResponse calls adapter, which is null
        // until setupAdapter assigns it.
        setupAdapter();

        setRefreshListener();
        // Only this first load passes true for the loading indicator; loads started from the
        // refresh layout pass false.
        loadBrokerages(true);

    }

    @Override
    protected void initNavbar(NavbarController navbar){
        super.initNavbar(navbar);
        navbar.setCenterText("佣金记录");
    }

    public void setupAdapter() {
        adapter = new BrokerageAdapter(this, brokerages);
        lvBrokerageRecord.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setRefreshListener() {
        refreshBrokerageRecord.setLoadMore(true);
        refreshBrokerageRecord
                .setMaterialRefreshListener(new MaterialRefreshListener() {
                    @Override
                    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                        // The generation is bumped before clearing, so any response still in
                        // flight for the old list fails the check in handleResponse and cannot add
                        // stale rows to the emptied list.
                        pageIndex = 1;
                        refreshGeneration++;
                        hasMore = true;
                        brokerages.clear();
                        adapter.notifyDataSetChanged();
                        loadBrokerages(false);
                    }

                    @Override
                    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                        Log.d("hasmore", String.valueOf(hasMore));
                        // Example: once page 3 comes back empty, hasMore is false, so a further
                        // pull shows the all-loaded toast and ends the load-more animation without
                        // sending a request.
                        if(hasMore) {
                            pageIndex++;
                            loadBrokerages(false);
                        }else{
                            AndroidUtils.showToast("已加载全部记录!");
                            materialRefreshLayout.finishRefreshLoadMore();
                        }
                    }
                });
    }

    public void loadBrokerages(boolean showLoading) {
        if(showLoading){
            showLoading();
        }
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        // Captures the generation at request time; a refresh before the reply arrives makes the
        // two values differ.
        final int requestGeneration = refreshGeneration;
        SystemApi.postServiceUpdateWithParams(this, params, new StringCallback() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                handleResponse((String) o, call, response);
            }

            public void handleResponse(String result, Call call, Response response) {
                // A reply to a request made before the latest refresh is dropped without touching
                // the list or the refresh animations.
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                showLoadingTip();
                BrokerageList brokerageList = new Gson().fromJson(result, BrokerageList.class);
                // TRUE appends records, FAILURE shows the server message, and any other flag only
                // falls through to ending the animations.
                CodeMap.FLAG flag = CodeMap.FLAG.get(brokerageList.getFLAG());
                switch (flag) {
                    case TRUE:
                        List<BrokerageList.Brokerage> details = brokerageList.getBrokerageDetail();
                        // An empty page marks the end of the data; pageIndex keeps the number of
                        // that empty page.
                        if (CollectionUtils.isEmpty(details)) {
                            AndroidUtils.showToast("已加载全部记录!");
                            hasMore = false;
                        } else {
                            brokerages.addAll(details);
                            adapter.notifyDataSetChanged();
                        }
                        // Checked after appending, so the placeholder with its reload action shows
                        // only when there are no records at all, e.g. when the first page is
                        // empty.
                        if (CollectionUtils.isEmpty(brokerages)) {
                            showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_content_bg), "");
                        }
                        break;
                    case FAILURE:
                        AndroidUtils.showToast(BrokerageDetailActivity.this, brokerageList.getMSG());
                        break;
                    default:
                        break;
                }
                // Both animations are ended because this callback does not know whether it served
                // a refresh or a load-more.
                refreshBrokerageRecord.finishRefresh();
                refreshBrokerageRecord.finishRefreshLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Undoes the load-more increment so the next pull asks for the same page again,
                // e.g. a failure on page 3 leaves pageIndex at 2; stale replies are skipped
                // because pageIndex now belongs to the newer refresh, and page 1 is never lowered.
                if (requestGeneration == refreshGeneration && pageIndex > 1) {
                    pageIndex--;
                }
                showLoadingTip();
                hideTip();
                refreshBrokerageRecord.finishRefresh();
                refreshBrokerageRecord.finishRefreshLoadMore();
            }
        });
    }
}
