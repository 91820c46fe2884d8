/*
 * Shows a paged list of "invest" items from the ITEM_LIST endpoint, with the same flow as the coop
 * list. loadInvestList fetches page 1 and builds a fresh adapter. It is called on the first load
 * and by the retry button with a dialog, and by the pull-down without one. When the list comes to
 * rest with its last row visible, onScrollStateChanged requests the next page and appends it to
 * the items list the adapter already shows. The loadingMore flag and pageIndex are shared by both
 * request paths. The fragment tag on every request lets onDestroy cancel all of them.
 */
package com.pritatec.www.djjf.ui.fragment;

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
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.base.BaseFragment;
import com.pritatec.www.djjf.bean.Newone;
import com.pritatec.www.djjf.bean.Newone.CommonListBean;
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

public class InvestListFragment2 extends BaseFragment implements AbsListView.OnScrollListener {

    private Button retryButton;
    private ListView listView;
    private MaterialRefreshLayout refreshLayout;
    private CommonListAdapter itemAdapter;
    private RelativeLayout contentLayout;
    private RelativeLayout networkErrorLayout;
    /**
     * The most recent parsed reply, written by both the page-1 and next-page callbacks.
     */
    private Newone response;
    /**
     * Next-page rows are added to this same list, so the adapter built over it only needs
     * notifyDataSetChanged.
     */
    private ArrayList<CommonListBean> items;
    //ListView滚到的最后位置
    private int lastVisiblePosition;
    //获取更多的货物列表
    private ArrayList extraItems;
    //加载更多的页码
    private long pageIndex = 1;
    //是否正在加载更多
    private boolean loadingMore;


    @Override
    protected void initViews() {

        // Shown after a failed load through the network-error layout; it retries page 1 with the
        // loading dialog.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadInvestList(true);
            }
        });
        listView.setOnScrollListener(this);

        // A pull-down refetches page 1 without the dialog; the request callbacks call
        // finishRefresh.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadInvestList(false);
            }
        });
    }

    @Override
    protected void loadData() {

        loadInvestList(true);
    }

    /**
     * The dialog is skipped for the pull-down because the refresh header already shows progress.
     */
    public void loadInvestList(boolean showDialog) {
        if (showDialog) {
            showLoading("");
        }
        // Back to page 1, so the next scroll to the end sends page 2 however far paging had gone
        // before.
        pageIndex = 1;
        HttpParams params = new HttpParams();
        params.put("type", "invest", new boolean[0]);
        params.put("pageIndex", pageIndex, new boolean[0]);

        // If the network call fails, OkGo serves the reply cached under "invest" when one exists
        // (REQUEST_FAILED_READ_CACHE).
        OkGo.get(ApiUrls.ITEM_LIST)
                .params(params)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("invest")
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseInvestList(s, call, response);
                    }

                    private void parseInvestList(String s, Call call, Response response) {

                        // Any parsed reply hides the error overlay left by an earlier failure.
                        networkErrorLayout.setVisibility(View.GONE);
                        //已经返回responseJsonStr
                        Gson gson = new Gson();
                        //这是Gson解析
                        InvestListFragment2.this.response = gson.fromJson(s, Newone.class);

                        // A new adapter over the fresh page-1 list replaces the previous one,
                        // which discards rows loaded by scrolling.
                        if (TextUtils.equals("T", InvestListFragment2.this.response.getFLAG())) {

                            //成功拿到对象内包含的集合
                            items = (ArrayList<CommonListBean>) InvestListFragment2.this.response.getCommonList();
                            itemAdapter = new CommonListAdapter(items, getActivity());
                            listView.setAdapter(itemAdapter);
                        }

                        if (TextUtils.equals("F", InvestListFragment2.this.response.getFLAG())) {
                            ToastUtils.show3(MyApplication.getAppContext(), "系统内部错误");
                        }

                        // "N" calls login() from BaseFragment and leaves the list untouched.
                        if (TextUtils.equals("N", InvestListFragment2.this.response.getFLAG())) {
                            login();
                        }

                        // Reached for every FLAG value, so the header and dialog are always closed
                        // after a reply.
                        refreshLayout.finishRefresh();
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                        // Existing rows stay in the list; the overlay with the retry button is
                        // shown over them.
                        networkErrorLayout.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        hideLoading();
                    }
                });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        // The inflater argument goes unused; the layout is inflated through the activity with no
        // parent.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_item, null);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh_category);
        listView = (ListView) view.findViewById(R.id.lv_fragment);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_fragment_content);
        retryButton = (Button) view.findViewById(R.id.bt_network);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_network);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still tagged with this fragment, from either path.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 列表的滚动状态改变
     *
     * @param absListView 实例化对象
     * @param scrollState 滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // The request fires only when scrolling stops, no next-page load is pending and the last
        // row is visible. Example: 15 rows with last visible position 14 gives 14 + 1 == 15, so
        // the page after pageIndex is requested.
        if (scrollState == SCROLL_STATE_IDLE && !loadingMore && lastVisiblePosition + 1 == itemAdapter.getCount()) {
            //滚动到了ListView的最后一个位置
            loadingMore = true;
            final HttpParams params = new HttpParams();
            params.put("type", "invest", new boolean[0]);
            // The request carries the next page number; the field advances only when that page
            // returns rows.
            params.put("pageIndex", pageIndex + 1, new boolean[0]);

            OkGo.get(ApiUrls.ITEM_LIST)
                    .params(params)
                    .tag(this)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheKey("invest" + (pageIndex + 1))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            parseMoreItems(s, call, response);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Only the flag is cleared, so the same page number is sent again on
                            // the next scroll to the end.
                            loadingMore = false;
                        }

                        private void parseMoreItems(String s, Call call, Response response) {

                            // Cleared before the FLAG check, so the flag never stays set after any
                            // reply.
                            loadingMore = false;
                            Gson gson = new Gson();
                            InvestListFragment2.this.response = gson.fromJson(s, Newone.class);

                            if (TextUtils.equals("T", InvestListFragment2.this.response.getFLAG())) {
                                //成功拿到对象内包含的集合
                                InvestListFragment2.this.extraItems = (ArrayList<CommonListBean>) InvestListFragment2.this.response.getCommonList();
                                // Example: pageIndex 2 and page 3 returns 8 rows, so pageIndex
                                // becomes 3 and 8 rows are appended. An empty page shows the toast
                                // and keeps pageIndex, so the next scroll requests that page
                                // again.
                                if (InvestListFragment2.this.extraItems.size() > 0) {
                                    pageIndex++;
                                    items.addAll(InvestListFragment2.this.extraItems);
                                    itemAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.show3(MyApplication.getAppContext(), "没有更多数据了");
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Stores the last visible position on every scroll event for onScrollStateChanged.
        lastVisiblePosition = absListView.getLastVisiblePosition();
    }
}
