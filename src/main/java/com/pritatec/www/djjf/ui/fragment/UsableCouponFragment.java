/*
 * Lists the user's coupons of status 1 from the MY_COUPONS endpoint, page by page, with
 * pull-to-refresh and pull-up load-more. loadData posts the page in pageIndex, shows a dialog, and
 * replaces the adapter or shows the empty layout. The pull-down resets pageIndex and hasMore and
 * calls loadData. The pull-up either falls back to loadData when no list is shown yet, or sends
 * the next page and appends it to the coupons list. pageIndex is advanced before each next-page
 * request and stepped back on an "F" reply or a network error. hasMore is cleared only by an empty
 * page.
 */
package com.pritatec.www.djjf.ui.fragment;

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
import com.drabera.dj.libs.base.utils.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class UsableCouponFragment extends BaseFragment {

    private RelativeLayout emptyLayout;
    /**
     * The list the adapter shows; next pages are appended to it.
     */
    private ArrayList<MYCOUPONSBean> coupons;
    private ArrayList<MYCOUPONSBean> fetchedCoupons;
    private CouponAdapter couponAdapter;
    private ListView couponListView;

    private MaterialRefreshLayout refreshLayout;
    /**
     * The page number of the latest request; loadData sends it as "page".
     */
    private int pageIndex = 1;
    /**
     * Turned false by an empty next page; only a pull-down sets it back to true.
     */
    private boolean hasMore = true;

    @Override
    protected void loadData() {

        // loadData sends whatever pageIndex holds, so callers set it to 1 first.
        showLoading("请求数据中...");
        HttpParams params = new HttpParams();
        params.put("status", 1, new boolean[0]);
        params.put("page", pageIndex, new boolean[0]);

        // Tagged with the fragment so that the cancelTag call in onDestroy() can cancel it.
        OkGo.post(ApiUrls.MY_COUPONS)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        parseCoupons(s, call, response);
                    }

                    private void parseCoupons(String s, Call call, Response response) {

                        hideLoading();
                        Gson gson = new Gson();

                        Coupon coupon = gson.fromJson(s, Coupon.class);
                        // On "T" the returned list replaces coupons; a non-empty list gets a new
                        // adapter, and an empty one only shows the empty layout.
                        if ("T".equals(coupon.getFLAG())) {

                            coupons = (ArrayList<MYCOUPONSBean>) coupon.getMYCOUPONS();

                            if (coupons.size() > 0) {
                                //有数据的情况之下就把空白的状态视图置为隐藏状态
                                setEmptyVisible(false);
                                couponAdapter = new CouponAdapter(coupons, CodeMap.CouponStatus.USE, getActivity());
                                couponListView.setAdapter(couponAdapter);
                            } else {
                                //没有数据的情况之下就把空白的状态视图置为显示状态
                                setEmptyVisible(true);
                            }
                        }

                        if ("F".equals(coupon.getFLAG())) {

                            ToastUtils.show3(MyApplication.getAppContext(), "错误信息：" + coupon.getMSG());
                        }

                        // "N" calls login() from BaseFragment.
                        if ("N".equals(coupon.getFLAG()))
                            login();

                        // loadData is reached from the first load, the pull-down and a pull-up
                        // with no list, so all three indicator stop calls are made.
                        refreshLayout.finishRefreshLoadMore();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                        // Only the dialog and indicators are cleared on a network error; the list
                        // and empty layout keep their state.
                        hideLoading();
                        refreshLayout.finishRefreshLoadMore();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 控制空白状态页面图层的显示与隐藏的方法
     *
     * @param visible true为显示，false为隐藏(GONE)
     */
    public void setEmptyVisible(boolean visible) {

        // VISIBLE when true, GONE when false, so the hidden layout takes no space.
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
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

        // Both gestures share pageIndex and hasMore with loadData and the next-page callback.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resetting both fields lets paging start again after an earlier empty page ended
                // it.
                pageIndex = 1;
                hasMore = true;
                loadData();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                Logger.debug(hasMore);
                // Example: pages 1 and 2 are loaded and page 3 comes back empty. pageIndex stays
                // 3, hasMore turns false, and later pulls only show the toast without sending a
                // request. With no list shown yet, page 1 is loaded instead of the page after it.
                if (couponAdapter == null) {
                    pageIndex = 1;
                    loadData();
                } else if (hasMore) {
                    // pageIndex is advanced before the request and the callbacks step it back on
                    // failure. Example: pageIndex 2 becomes 3, page 3 is requested, and an "F"
                    // reply returns it to 2.
                    pageIndex++;
                    HttpParams params = new HttpParams();
                    params.put("status", 1, new boolean[0]);
                    params.put("page", pageIndex, new boolean[0]);

                    OkGo.post(ApiUrls.MY_COUPONS).tag(UsableCouponFragment.this).params(params).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            parseLoadMore(s, call, response);
                        }

                        private void parseLoadMore(String s, Call call, Response response) {
                            Gson gson = new Gson();
                            Coupon coupon = gson.fromJson(s, Coupon.class);
                            if ("T".equals(coupon.getFLAG())) {
                                fetchedCoupons = (ArrayList<MYCOUPONSBean>) coupon.getMYCOUPONS();
                                // No rows on this page ends paging; hasMore is set to false and
                                // nothing is appended.
                                if (!CollectionUtils.isNotEmpty(fetchedCoupons)) {
                                    hasMore = false;
                                } else {
                                    coupons.addAll(fetchedCoupons);
                                    couponAdapter.notifyDataSetChanged();
                                }
                            }

                            if ("F".equals(coupon.getFLAG())) {
                                // Steps back so the next pull-up asks for the same page again.
                                pageIndex--;
                                ToastUtils.show3(MyApplication.getAppContext(), "错误信息：" + coupon.getMSG());
                            }

                            if ("N".equals(coupon.getFLAG()))
                                login();

                            refreshLayout.finishRefreshLoadMore();
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The page number goes back by one as for "F", so a later pull-up
                            // retries this page.
                            pageIndex--;
                            refreshLayout.finishRefreshLoadMore();
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishRefresh();
                            super.onError(call, response, e);
                        }
                    });
                } else {
                    // hasMore is false, so the indicator is closed and a toast is shown without
                    // sending any request.
                    refreshLayout.finishRefreshLoadMore();
                    AndroidUtils.showToast("已加载全部了哦!");
                }
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancels the first-page and next-page requests, which are both tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }
}
