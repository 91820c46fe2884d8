/*
 * Shows a paged list of profit records fetched from the server in a ListView, with pull-to-refresh
 * and load-more. initViews inflates the layout into the base activity's container, and initData
 * binds an adapter over the shared profitList and wires up the refresh listener. Each page is
 * fetched by reload, which appends the parsed items to profitList. Refresh resets pageIndex to 1
 * and empties the list, while load-more advances pageIndex until it reaches the totalPage reported
 * by the last response. Requests are tagged with the activity so that onDestroy can cancel them.
 */
package com.pritatec.www.djjf.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.Profit;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.adapter.ProfitAdapter;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class ProfitActivity extends BaseActivity {
    private MaterialRefreshLayout refreshLayout;
    private ListView listView;
    private ProfitAdapter adapter;
    private RelativeLayout noContentLayout;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so load-more
     * before then takes the "no more" branch (1 >= 0).
     */
    private int totalPage;
    private int pageSize = 10;
    /**
     * The 1-based page number sent as "page"; reload always requests this page.
     */
    private int pageIndex = 1;
    private boolean needReload = true;
    /**
     * Backs the adapter; the same instance is cleared and appended to, so the adapter keeps seeing
     * it.
     */
    private ArrayList<Profit.ListBean> profitList = CollectionUtils.newArrayList();
    /**
     * Holds only the items of the last fetched page before they are appended to profitList.
     */
    private ArrayList<Profit.ListBean> newProfitList = CollectionUtils.newArrayList();

    @Override
    protected void initViews() {
        View contentView = View.inflate(this, R.layout.activity_profit, null);
        listView = (ListView) contentView.findViewById(R.id.lv_profit);
        refreshLayout = (MaterialRefreshLayout) contentView.findViewById(R.id.refresh);
        // Enables the load-more gesture that triggers onRefreshLoadMore.
        refreshLayout.setLoadMore(true);
        contentContainer.addView(contentView);
        titleView.setText("收益记录");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        noContentLayout = (RelativeLayout) contentView.findViewById(R.id.rl_no_content);
    }

    @Override
    protected void initData() {
        adapter = new ProfitAdapter(profitList);
        listView.setAdapter(adapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Restarts from page 1 and drops the shown rows, so the reload doesn't append a
                // second copy of page 1.
                pageIndex = 1;
                profitList.clear();
                adapter.notifyDataSetChanged();
                reload();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: with totalPage 3, load-more on page 3 stops here, and load-more on page
                // 2 moves to page 3 and fetches it.
                if (pageIndex >= totalPage) {
                    refreshLayout.finishRefreshLoadMore();
                    AndroidUtils.showToast("没有更多了");
                } else {
                    pageIndex++;
                    reload();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }




    @Override
    protected void reload() {
        showProgress("获取数据中...", false);
        HttpParams httpParams = new HttpParams();

        // The server reads "page" and "pernum", the page size of 10.
        httpParams.put("page", pageIndex);
        httpParams.put("pernum", pageSize);

        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        PostRequest request = OkGo.post(ApiUrls.collectionListUrl).params(httpParams).tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Hides the empty view first; it is shown again only when page 1 comes back with
                // no items.
                showEmptyView(false);
                if (response.isSuccessful() && s != null) {
                    Profit pr = new Gson().fromJson(s,Profit.class);
                    // FLAG "T" carries data, "F" carries an error message in MSG, and "N" sends
                    // the user to login.
                    if(TextUtils.equals("T",pr.getFLAG())){
                        newProfitList = (ArrayList<Profit.ListBean>) pr.getList();
                        if (CollectionUtils.isNotEmpty(newProfitList)&& newProfitList.size()>0){
                            profitList.addAll(newProfitList);
                        }else{
                            if (pageIndex == 1) {
                                showEmptyView(true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Updated on each successful page, so load-more uses the server's latest
                        // page count.
                        totalPage=pr.getPage_pages();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                    }
                    if(TextUtils.equals("F",pr.getFLAG())){
                        ToastUtils.show3(ProfitActivity.this,"错误信息："+pr.getMSG());
                    }
                    if(TextUtils.equals("N",pr.getFLAG())){
                        login();
                    }

                }
                // Runs for every flag value and also for an unsuccessful response, so the spinner
                // and refresh indicators are dismissed.
                hideProgress();
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                hideProgress();
                ToastUtils.show3(ProfitActivity.this,"获取网络数据失败...");
                // networkLayout comes from BaseActivity; onReload retries the current pageIndex.
                networkLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight page request tagged in reload, so its callback does not update
        // this destroyed screen.
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);
    }

    /**
     * Has the View-parameter signature used by layout click handlers; it refetches the current
     * page.
     */
    public void onReload(View view) {
        reload();
    }
    public void showEmptyView(boolean show) {
        noContentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
