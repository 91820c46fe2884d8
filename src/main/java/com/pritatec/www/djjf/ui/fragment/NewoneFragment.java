/*
 * Lists products of type "newone", fetched by GET from the product list URL: page 1 through
 * requestNewoneList, and later pages when the list is scrolled to its end. requestNewoneList
 * replaces dataList and the adapter, while onScrollStateChanged appends to dataList and notifies
 * the adapter, so appending depends on a first page having loaded. pageIndex and isLoadingMore
 * coordinate the two paths, and onScroll records the last visible position that
 * onScrollStateChanged checks. Both requests fall back to a cached reply when the network request
 * fails, and loadData also posts an account summary request.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.AccountApi;
import com.pritatec.www.djjf.base.BaseFragment;
import com.pritatec.www.djjf.bean.Newone;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.adapter.CommonListAdapter;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class NewoneFragment extends BaseFragment implements AbsListView.OnScrollListener {

    private MaterialRefreshLayout refreshLayout;
    /**
     * Last parsed response, overwritten by both the first-page and the load-more callbacks.
     */
    private Newone result;
    /**
     * Raw list backing the adapter; replaced by each first-page load and extended in place by
     * load-more.
     */
    private ArrayList dataList;
    private ArrayList moreList;
    /**
     * Page last requested; reset to 1 by every first-page request and advanced by each
     * scroll-triggered load.
     */
    private int pageIndex = 1;
    private CommonListAdapter adapter;
    private ListView listView;
    private Button retryButton;
    private RelativeLayout contentLayout;
    private RelativeLayout networkErrorLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Last visible list position, updated on every scroll event and compared with the adapter's
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * True while a load-more request is pending, so reaching the bottom again does not start a
     * second one.
     */
    private boolean isLoadingMore;

    @Override
    protected void initViews() {
        // Pull-to-refresh reloads page 1 without the loading dialog; the retry button below
        // reloads it with the dialog.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                requestNewoneList(false);
            }
        });
        listView.setOnScrollListener(this);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestNewoneList(true);
            }
        });
    }

    /**
     * Sends the account summary request first, then requests the first product page with a loading
     * dialog.
     */
    @Override
    protected void loadData() {
        loadInitialData();
        requestNewoneList(true);
    }

    /**
     * 加载新手数据
     *
     * @param isShow 是否显示加载框
     */
    public void requestNewoneList(boolean isShow) {
        if (isShow) {
            showLoading("");
        }
        HttpParams params = new HttpParams();
        params.put("type", "newone", new boolean[0]);
        // Each call restarts paging, so the next scroll-triggered load asks for page 2 whatever
        // was loaded before.
        pageIndex = 1;
        params.put("pageIndex", pageIndex, new boolean[0]);

        // With REQUEST_FAILED_READ_CACHE the network is tried first, and the reply cached under
        // the fixed key "assignment" is used only when that fails; load-more pages use their own
        // keys.
        OkGo.get(ApiUrls.productListUrl)
                .params(params)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("assignment")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        networkErrorLayout.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        result = gson.fromJson(s, Newone.class);
                        if (TextUtils.equals("T", result.getFLAG())) {
                            // Only a "T" reply replaces the list and adapter; other flags keep the
                            // rows already shown.
                            dataList = (ArrayList) result.getCommonList();
                            adapter = new CommonListAdapter(dataList, getActivity());
                            listView.setAdapter(adapter);
                        }

                        if (TextUtils.equals("F", result.getFLAG())) {
                            ToastUtils.show3(MyApplication.getAppContext(), "系统内部错误");
                        }

                        if (TextUtils.equals("N", result.getFLAG())) {
                            login();
                        }

                        // The refresh indicator and the dialog close for every flag, since either
                        // one may be showing.
                        refreshLayout.finishRefresh();
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Shows the error layout, whose retry button reloads page 1 with the
                        // dialog; the next successful reply hides it again.
                        networkErrorLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        hideLoading();
                    }
                });
    }

    public void loadInitialData() {
        requestHomeConfig();
    }

    public void requestHomeConfig() {
        // Posts the account summary through AccountApi; the success callback has no body, so
        // nothing here uses the reply.
        AccountApi.postAccountSummary(getActivity(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_item, null);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh_category);
        listView = (ListView) view.findViewById(R.id.lv_fragment);
        retryButton = (Button) view.findViewById(R.id.bt_network);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_fragment_content);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_network);
        layoutManager = new LinearLayoutManager(getActivity());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Fires when scrolling stops with the last row visible and no load pending. For example,
        // 10 rows have positions 0 to 9, so lastVisibleItem 9 plus 1 equals the count 10. The
        // adapter must already be set by a "T" first-page reply.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem + 1 == adapter.getCount() && !isLoadingMore) {
            isLoadingMore = true;
            //上拉加载更多
            HttpParams params = new HttpParams();
            params.put("type", "newone", new boolean[0]);
            // The pre-increment sends and keeps the next page number, for example 1 becomes 2, and
            // the cache key is built from the same number, such as "newone2".
            params.put("pageIndex", ++pageIndex, new boolean[0]);
            OkGo.get(ApiUrls.productListUrl)
                    .params(params)
                    .tag(this)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheKey("newone" + pageIndex)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Cleared before parsing so the next scroll to the bottom can request
                            // again, whatever the flag.
                            isLoadingMore = false;
                            Gson gson = new Gson();
                            result = gson.fromJson(s, Newone.class);
                            if (TextUtils.equals("T", result.getFLAG())) {
                                moreList = (ArrayList) result.getCommonList();
                                if (moreList.size() > 0) {
                                    // Appends to the list the adapter already holds, so
                                    // notifyDataSetChanged shows the new rows below the old ones.
                                    dataList.addAll(moreList);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    ToastUtils.show3(MyApplication.getAppContext(), "没有更多数据了");
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            isLoadingMore = false;
                            // A failed request steps the page back, so the next attempt asks for
                            // the same page.
                            pageIndex--;
                        }
                    });
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored here because onScrollStateChanged receives only the new state, not a position.
        lastVisibleItem = absListView.getLastVisiblePosition();
    }
}
