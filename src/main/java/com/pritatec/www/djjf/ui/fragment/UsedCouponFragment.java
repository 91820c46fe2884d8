/*
 * Lists the user's used coupons (status 2 on MY_COUPONS) in pages, with a pull-down to reload and
 * a pull-up to append. loadData posts the current pageIndex behind a loading dialog, then either
 * puts a new adapter over the reply or shows the empty layout. The refresh listener resets
 * pageIndex and hasMore before calling loadData. Its load-more handler calls loadData when no
 * adapter exists yet, and otherwise asks for the next page and adds its rows to coupons. On an "F"
 * reply or a network error, the page counter goes back by one. An empty page sets hasMore false
 * and stops further requests until a refresh.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.base.BaseFragment;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.Coupon;
import com.pritatec.www.djjf.bean.Coupon.MYCOUPONSBean;
import com.pritatec.www.djjf.ui.adapter.CouponAdapter;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class UsedCouponFragment extends BaseFragment {

    /**
     * The adapter keeps a reference to this list; next pages are added to it in place.
     */
    private ArrayList<MYCOUPONSBean> coupons;
    private ArrayList<MYCOUPONSBean> fetchedCoupons;
    private ListView couponListView;
    private RelativeLayout emptyLayout;
    private MaterialRefreshLayout refreshLayout;
    private CouponAdapter couponAdapter;
    /**
     * Holds the page number last requested; loadData posts it as "page".
     */
    private int pageIndex = 1;
    /**
     * Cleared by an empty next page and restored only by onRefresh.
     */
    private boolean hasMore = true;

    @Override
    protected void loadData() {

        // The request uses the current pageIndex, which every caller sets to 1 beforehand.
        showLoading("获取数据中..");
        HttpParams params = new HttpParams();
        params.put("status", 2, new boolean[0]);
        params.put("page", pageIndex, new boolean[0]);

        // Tagged with the fragment so that the cancelTag call in onDestroy() can cancel it.
        OkGo.post(ApiUrls.MY_COUPONS).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                parseCoupons(s, call, response);
            }

            private void parseCoupons(String s, Call call, Response response) {

                hideLoading();
                Gson gson = new Gson();
                Coupon coupon = gson.fromJson(s, Coupon.class);
                // On "T" coupons is replaced with the reply's list; a non-empty list gets a fresh
                // adapter, and an empty one only shows the empty layout.
                if ("T".equals(coupon.getFLAG())) {

                    coupons = (ArrayList<MYCOUPONSBean>) coupon.getMYCOUPONS();
                    if (coupons.size() > 0) {
                        //有数据的情况之下就把空白的状态视图置为隐藏状态
                        setEmptyVisible(false);
                        couponAdapter = new CouponAdapter(coupons, CodeMap.CouponStatus.USED, getActivity());
                        couponListView.setAdapter(couponAdapter);
                    } else {
                        //没有数据的情况之下就把空白的状态视图置为显示状态
                        setEmptyVisible(true);
                    }
                }

                if ("F".equals(coupon.getFLAG())) {

                    ToastUtils.show3(MyApplication.getAppContext(), "错误信息：" + coupon.getMSG());
                }

                // "N" calls login() from BaseFragment and changes nothing else.
                if ("N".equals(coupon.getFLAG()))
                    login();
                // Stops the load-more and refresh indicators, either of which may have led here.
                refreshLayout.finishRefreshLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                super.onError(call, response, e);
                // A network error leaves the list and empty layout as they were and only stops the
                // dialog and indicators.
                hideLoading();
                refreshLayout.finishRefreshLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 控制空白状态页面图层的显示与隐藏的方法
     *
     * @param gone true为显示，false为隐藏(GONE)
     */
    public void setEmptyVisible(boolean gone) {

        // true shows the empty layout, and false sets it to GONE so it takes no space.
        emptyLayout.setVisibility(gone ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        View view = View.inflate(getActivity(), R.layout.fragment_couponuseable, null);
        couponListView = (ListView) view.findViewById(R.id.lv_coupon);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_no_content);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh_coupon);
        // 显示加载更多
        refreshLayout.setLoadMore(true);
        return view;
    }

    @Override
    protected void initViews() {

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // This undoes the stop set by an empty page, so load-more can request pages again
                // after the reload.
                hasMore = true;
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                super.onRefreshLoadMore(materialRefreshLayout);
                Log.d("已使用", String.valueOf(hasMore));
                // With no list shown yet, page 1 is loaded instead of the page after it.
                if (couponAdapter == null) {
                    pageIndex = 1;
                    loadData();
                } else if (hasMore) {
                    // Advanced before sending; an "F" reply or a network error decrements it
                    // again. Example: pageIndex 1 becomes 2, page 2 fails, and it returns to 1, so
                    // the next pull-up sends page 2 again.
                    pageIndex++;
                    HttpParams params = new HttpParams();
                    params.put("status", 2, new boolean[0]);
                    params.put("page", pageIndex, new boolean[0]);

                    OkGo.post(ApiUrls.MY_COUPONS).tag(UsedCouponFragment.this).params(params).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            parseLoadMore(s, call, response);
                        }

                        /**
                         * 解析返回的loadmore的responseJsonStr
                         * @param s
                         * @param call
                         * @param response
                         */
                        private void parseLoadMore(String s, Call call, Response response) {

                            Gson gson = new Gson();
                            Coupon coupon = gson.fromJson(s, Coupon.class);

                            if ("T".equals(coupon.getFLAG())) {

                                fetchedCoupons = (ArrayList<MYCOUPONSBean>) coupon.getMYCOUPONS();
                                Log.d("已使用", String.valueOf(fetchedCoupons.size()));
                                // A page with no rows stops paging; pageIndex keeps that page's
                                // number and nothing is appended.
                                if (!CollectionUtils.isNotEmpty(fetchedCoupons)) {
                                    hasMore = false;
                                } else {
                                    coupons.addAll(fetchedCoupons);
                                    couponAdapter.notifyDataSetChanged();
                                }
                            }
                            if ("F".equals(coupon.getFLAG())) {
                                // Returns to the last page that loaded, so a later pull-up
                                // requests this page again.
                                pageIndex--;
                                ToastUtils.show3(MyApplication.getAppContext(), "错误信息：" + coupon.getMSG());
                            }
                            if ("N".equals(coupon.getFLAG()))
                                login();

                            refreshLayout.finishRefreshLoadMore();
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {

                            // Like the "F" branch, the counter goes back by one so the same page
                            // is tried next time.
                            pageIndex--;
                            refreshLayout.finishRefreshLoadMore();
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishRefresh();
                            super.onError(call, response, e);
                        }
                    });
                } else {
                    // With hasMore false, the indicator is closed and a toast is shown instead of
                    // a request.
                    refreshLayout.finishRefreshLoadMore();
                    AndroidUtils.showToast("已加载全部了哦!");
                }

            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Both loadData and the next-page request are tagged with this fragment, so this call
        // cancels either if it is still pending.
        OkGo.getInstance().cancelTag(this);
    }
}
