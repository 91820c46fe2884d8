/*
 * Shows the user's coupons as a paged list, loaded by POSTing status 3 and a page number to the
 * coupon list URL. Pull-to-refresh reloads page 1, and the load-more gesture appends later pages.
 * loadData builds couponList and the adapter from the first page. The load-more path appends to
 * that same couponList and only notifies the adapter, so it needs a first page to have loaded;
 * otherwise it falls back to loadData. Both paths share page and hasMore, and each reply's FLAG
 * picks the outcome: "T" uses the data, "F" toasts the server message, "N" calls login().
 */
package com.pritatec.www.djjf.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseFragment;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Coupon;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.adapter.CouponAdapter;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CouponFragment extends BaseFragment {

    private ListView listView;
    private MaterialRefreshLayout refreshLayout;
    /**
     * Most recent page returned by a load-more request; its items are copied into couponList.
     */
    private List<Coupon.MYCOUPONSBean> coupons;
    /**
     * List backing the adapter: replaced by the first page in loadData and extended in place by
     * later load-more pages, so the adapter shows appended items after notifyDataSetChanged.
     */
    private ArrayList<Coupon.MYCOUPONSBean> couponList;
    private CouponAdapter adapter;
    private RelativeLayout noContentLayout;
    /**
     * 1-based number of the last page requested; load-more advances it before sending and steps it
     * back when that page is not accepted.
     */
    private int page = 1;
    /**
     * Cleared when a load-more page comes back empty, and set again only by pull-to-refresh.
     */
    private boolean hasMore = true;

    /**
     * Needs refreshLayout to be set by createContentView before this runs; only the listener is
     * attached here, and no request is sent.
     */
    @Override
    protected void initViews() {
        //下拉刷新
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Both are reset before reloading, so a refresh after reaching the end starts from
                // page 1 and can page forward again.
                hasMore = true;
                page = 1;
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // After an empty page, no request is sent. The footer is closed and a toast shown
                // instead. With no list shown yet, page 1 is loaded instead of the page after it.
                if (adapter == null) {
                    page = 1;
                    loadData();
                } else if (hasMore) {
                    //异步请求网络
                    page++;
                    HttpParams params = new HttpParams();
                    // Same status and page parameters as loadData, so appended pages come from the
                    // same query.
                    params.put("status", 3, new boolean[0]);
                    params.put("page", page, new boolean[0]);

                    PostRequest request = OkGo.post(ApiUrls.couponListUrl)
                            .tag(CouponFragment.this)
                            .params(params);

                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            Coupon coupon = gson.fromJson(s, Coupon.class);
                            coupons = coupon.getMYCOUPONS();

                            if ("T".equals(coupon.getFLAG())) {
                                if (coupons.size() > 0) {
                                    // Appends to the list the adapter already holds instead of
                                    // creating a new adapter, so the earlier rows stay in place.
                                    couponList.addAll(coupons);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page with a "T" flag ends paging until
                                    // pull-to-refresh resets hasMore and page.
                                    hasMore = false;
                                }
                            } else {
                                // Any flag other than "T" rolls the number back, so the next
                                // load-more asks for the same page again; for example, a rejected
                                // page 3 leaves page at 2.
                                page--;
                            }

                            if ("F".equals(coupon.getFLAG())) {
                                ToastUtils.show3(MyApplication.getAppContext(), "错误信息：" + coupon.getMSG());
                            }

                            if ("N".equals(coupon.getFLAG())) {
                                login();
                            }

                            // Both indicators are closed whatever the flag, so the footer stops
                            // spinning after every parsed reply.
                            refreshLayout.finishRefreshLoadMore();
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A network or HTTP failure also rolls the page back, so the same page
                            // is retried.
                            page--;

                            refreshLayout.finishRefreshLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    });
                } else {
                    refreshLayout.finishRefreshLoadMore();
                    AndroidUtils.showToast("已加载全部了哦!");
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Shared by pull-to-refresh, by load-more when no adapter exists yet, and by the base
        // fragment. It always requests the current page, which the listener callers set to 1
        // first.
        showLoading("获取数据中...");
        HttpParams params = new HttpParams();
        params.put("status", 3, new boolean[0]);
        params.put("page", page, new boolean[0]);

        PostRequest request = OkGo
                .post(ApiUrls.couponListUrl)
                .tag(this)
                .params(params);

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                hideLoading();
                Gson gson = new Gson();
                Coupon coupon = gson.fromJson(s, Coupon.class);
                if ("T".equals(coupon.getFLAG())) {
                    // Gson fills List fields with an ArrayList, which this cast relies on; any
                    // earlier list is dropped and replaced.
                    couponList = (ArrayList<Coupon.MYCOUPONSBean>) coupon.getMYCOUPONS();

                    if (couponList.size() > 0) {
                        showNoContent(false);
                        // A new adapter is made on each non-empty first page, and later load-more
                        // pages append to the list it wraps; CodeMap.CouponStatus.OVERDUE is
                        // passed straight to CouponAdapter.
                        adapter = new CouponAdapter(couponList, CodeMap.CouponStatus.OVERDUE, getActivity());
                        listView.setAdapter(adapter);
                    } else {
                        // An empty first page leaves any earlier adapter in place and only shows
                        // the empty-state layout.
                        showNoContent(true);
                    }
                }

                // All indicators are closed because this request can start from either the
                // pull-down gesture or the load-more gesture.
                refreshLayout.finishRefreshLoadMore();
                refreshLayout.finishRefreshing();
                refreshLayout.finishRefresh();

                if ("F".equals(coupon.getFLAG())) {
                    ToastUtils.show3(MyApplication.getAppContext(), "错误信息：" + coupon.getMSG());
                }

                if ("N".equals(coupon.getFLAG())) {
                    login();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                refreshLayout.finishRefreshLoadMore();
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshing();
                hideLoading();
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = View.inflate(getActivity(), R.layout.fragment_couponuseable, null);
        listView = (ListView) view.findViewById(R.id.lv_coupon);
        noContentLayout = (RelativeLayout) view.findViewById(R.id.rl_no_content);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh_coupon);
        // Enables the load-more gesture that onRefreshLoadMore handles.
        refreshLayout.setLoadMore(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the first-page and load-more requests, since both are tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    public void showNoContent(boolean visible) {
        noContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
