/*
 * Shows a paged list of "coop" items from the ITEM_LIST endpoint, with pull-to-refresh and loading
 * of further pages when the list is scrolled to its end. The first load, the retry button and the
 * pull-down all go through loadCoopList, which resets paging and puts a new adapter over page 1.
 * When scrolling stops on the last row, onScrollStateChanged asks for page pageIndex + 1 and
 * appends its rows to the same items list the adapter holds. The loadingMore flag allows only one
 * page request at a time. Every request is tagged with the fragment so that onDestroy can cancel
 * it.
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

public class CoopListFragment extends BaseFragment implements AbsListView.OnScrollListener {

    private ListView listView;
    private MaterialRefreshLayout refreshLayout;
    private CommonListAdapter itemAdapter;
    private Button retryButton;
    private RelativeLayout networkErrorLayout;
    /**
     * Holds the last parsed reply; the first-page and next-page callbacks both overwrite it.
     */
    private Newone response;
    /**
     * The list the adapter displays; next pages are appended to it in place, so
     * notifyDataSetChanged is enough to show them.
     */
    private ArrayList<CommonListBean> items;
    //ListView滚到的最后位置
    private int lastVisiblePosition;
    //获取更多的货物列表
    private ArrayList extraItems;
    //加载更多的页码
    private long pageIndex = 1;
    //是否有加载更多的请求未完成
    private boolean loadingMore;


    @Override
    protected void initViews() {

        // The retry button sits inside the network-error layout, which onError makes visible; it
        // reloads page 1 with the loading dialog.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCoopList(true);
            }
        });
        listView.setOnScrollListener(this);

        // A pull-down reloads page 1 without the dialog; the callbacks of loadCoopList stop the
        // refresh indicator.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadCoopList(false);
            }
        });
    }


    @Override
    protected void loadData() {

        loadCoopList(true);
    }

    /**
     * showDialog is false only for the pull-down, where the refresh indicator already shows
     * progress.
     */
    public void loadCoopList(boolean showDialog) {
        if (showDialog) {
            showLoading("");
        }
        // Resetting to 1 makes the next scroll to the end ask for page 2, even if more pages were
        // loaded before.
        pageIndex = 1;
        HttpParams params = new HttpParams();
        params.put("type", "coop", new boolean[0]);
        params.put("pageIndex", pageIndex, new boolean[0]);

        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to the reply cached under key "coop"
        // when the network request fails.
        OkGo.get(ApiUrls.ITEM_LIST)
                .params(params)
                .tag(this)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .cacheKey("coop")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        parseCoopList(s, call, response);
                    }

                    private void parseCoopList(String s, Call call, Response response) {

                        // A reply arrived, so the error overlay from an earlier failure is hidden.
                        networkErrorLayout.setVisibility(View.GONE);
                        //已经返回responseJsonStr
                        Gson gson = new Gson();
                        //这是Gson解析
                        CoopListFragment.this.response = gson.fromJson(s, Newone.class);

                        // On "T" a new adapter replaces the old one, so rows added by earlier
                        // next-page loads are dropped and only page 1 is shown.
                        if (TextUtils.equals("T", CoopListFragment.this.response.getFLAG())) {

                            //成功拿到对象内包含的集合
                            items = (ArrayList<CommonListBean>) CoopListFragment.this.response.getCommonList();
                            itemAdapter = new CommonListAdapter(items, getActivity());
                            listView.setAdapter(itemAdapter);
                        }

                        if (TextUtils.equals("F", CoopListFragment.this.response.getFLAG())) {
                            ToastUtils.show3(MyApplication.getAppContext(), "系统内部错误");
                        }

                        // "N" hands over to login() from BaseFragment; the list stays as it was.
                        if (TextUtils.equals("N", CoopListFragment.this.response.getFLAG())) {
                            login();
                        }

                        // This runs for every FLAG value, so the indicator and dialog stop even
                        // when the reply is "F" or "N".
                        refreshLayout.finishRefresh();
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                        // The list keeps its current rows; only the error overlay with the retry
                        // button is shown on top.
                        refreshLayout.finishRefresh();
                        networkErrorLayout.setVisibility(View.VISIBLE);
                        hideLoading();
                    }
                });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        // The inflater parameter is not used; the activity's inflater builds the view without a
        // parent.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_item, null);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh_category);
        listView = (ListView) view.findViewById(R.id.lv_fragment);
        retryButton = (Button) view.findViewById(R.id.bt_network);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.rl_network);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this fragment, both first-page and next-page
        // ones.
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

        // Example: the adapter holds 20 rows and the last visible position is 19, so 19 + 1 == 20
        // and page pageIndex + 1 is requested. The flag stops a second request while one is
        // pending.
        if (scrollState == SCROLL_STATE_IDLE && !loadingMore && lastVisiblePosition + 1 == itemAdapter.getCount()) {
            //滚动到了ListView的最后一个位置
            final HttpParams params = new HttpParams();
            params.put("type", "coop", new boolean[0]);
            // Sends the next page number. pageIndex advances only when that page brings rows.
            params.put("pageIndex", pageIndex + 1, new boolean[0]);
            // Set before the request is sent; both callbacks clear it.
            loadingMore = true;

            OkGo.get(ApiUrls.ITEM_LIST)
                    .params(params)
                    .tag(this)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheKey("coop" + (pageIndex + 1))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            parseMoreItems(s, call, response);
                        }

                        private void parseMoreItems(String s, Call call, Response response) {

                            // Cleared before parsing, so the next scroll to the end can start a
                            // request whatever FLAG comes back.
                            loadingMore = false;
                            Gson gson = new Gson();
                            CoopListFragment.this.response = gson.fromJson(s, Newone.class);

                            if (TextUtils.equals("T", CoopListFragment.this.response.getFLAG())) {
                                //成功拿到对象内包含的集合
                                CoopListFragment.this.extraItems = (ArrayList<CommonListBean>) CoopListFragment.this.response.getCommonList();
                                // Example: pageIndex is 1 and page 2 brings 10 rows, so items
                                // grows by 10 and pageIndex becomes 2. An empty page only shows
                                // the toast, and the next scroll asks for the same page again.
                                if (CoopListFragment.this.extraItems.size() > 0) {
                                    items.addAll(CoopListFragment.this.extraItems);
                                    itemAdapter.notifyDataSetChanged();
                                    pageIndex++;
                                } else {
                                    ToastUtils.show3(MyApplication.getAppContext(), "没有更多数据了");
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // pageIndex is left unchanged, so the next scroll to the end retries
                            // the same page.
                            loadingMore = false;
                        }
                    });
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Records the last visible row on each scroll, for the end-of-list check in
        // onScrollStateChanged.
        lastVisiblePosition = absListView.getLastVisiblePosition();
    }
}
