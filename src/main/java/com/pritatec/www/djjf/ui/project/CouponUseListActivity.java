/*
 * Shows the coupons usable for one borrow id and tender amount as a paged, pull-to-refresh list,
 * and hands the tapped coupon back to the caller. onCreate reads both ids from the intent, sets up
 * the adapter and refresh listener, then loads page 1 with a loading indicator. A pull-to-refresh
 * resets paging, empties the shared coupons list and bumps refreshGeneration. A load-more advances
 * pageIndex. Every request records the generation it was sent under, so replies that arrive after
 * a later refresh are ignored, and current replies append their page to coupons. A tap returns
 * result code 221 with the coupon uid and its display text, then closes the screen.
 */
package com.pritatec.www.djjf.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.CouponApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.UseCoupons;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.adapter.CouponAdapter2;
import com.pritatec.www.djjf.utils.CommonUtils;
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
 * 优惠券选择列表
 */
public class CouponUseListActivity extends BaseV2Activity {
    @BindView(R.id.lv_coupon)
    ListView lvCoupon;
    @BindView(R.id.refresh_coupon)
    MaterialRefreshLayout refreshCoupon;

    /**
     * Both come from the launching intent, default to -1 when the extra is absent, and are sent
     * unchanged with every page request.
     */
    private int borrowId,tenderMoney;
    private UseCoupons couponData;
    private CouponAdapter2 adapter;
    /**
     * Holds every page loaded since the last refresh. It is the list given to the adapter and the
     * one the click handler indexes, so it must stay in step with what is shown.
     */
    private List<UseCoupons.MyCoupons> coupons = CollectionUtils.newArrayList();
    /**
     * Holds only the most recent page from the server. An empty page is the signal that paging has
     * ended.
     */
    private List<UseCoupons.MyCoupons> pageCoupons = CollectionUtils.newArrayList();
    /**
     * The page number sent with each request starts at 1. Load-more raises it before sending, and
     * a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Bumped by each pull-to-refresh. Responses to requests made before the latest refresh are
     * dropped.
     */
    private int refreshGeneration = 0;
    /**
     * Becomes false once a page comes back empty, and is reset to true only by a pull-to-refresh.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use_list);
        ButterKnife.bind(this);
        borrowId = getIntent().getIntExtra("key_borrow_id",-1);
        tenderMoney = getIntent().getIntExtra("key_tender_money",-1);
        initCouponList();
        setRefreshListener();
        loadCoupons(true);
    }

    @Override
    protected void initNavbar(NavbarController navi) {
        super.initNavbar(navi);
        navi.setCenterText("可用礼券");
    }

    public void initCouponList() {
        adapter = new CouponAdapter2(this,coupons);
        lvCoupon.setAdapter(adapter);
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight onto coupons, which is why items are only ever
                // appended or the whole list cleared.
                UseCoupons.MyCoupons data = coupons.get(position);
                Intent intent = new Intent();
                intent.putExtra("key_coupon_id",data.getUid());
                // The display text is the type name, the value floored by CommonUtils, then the
                // unit. Double.valueOf throws NumberFormatException if the value string is not
                // numeric.
                intent.putExtra("key_coupon_value",String.format("%s %s%s",data.getCoupon_type_name(),CommonUtils.formatFloor(Double.valueOf(data.getValue())),data.getUnit()));
                // The caller must check for result code 221 to read the two extras.
                setResult(221,intent);
                finish();
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void setRefreshListener() {
        refreshCoupon.setLoadMore(true);
        refreshCoupon.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                // The generation is bumped before loadCoupons so that the new request records the
                // new value. Any reply still in flight from before then fails the check and cannot
                // append to the list just cleared.
                refreshGeneration++;
                hasMore = true;
                coupons.clear();
                adapter.notifyDataSetChanged();
                loadCoupons(false);
                // hasMore was just reset, so this re-enables load-more after it may have been
                // turned off at the end of the list.
                refreshCoupon.setLoadMore(hasMore);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // When nothing more can be loaded no request is sent, so this branch has to stop
                // the load-more animation itself.
                if (hasMore) {
                    pageIndex = pageIndex + 1;
                    loadCoupons(false);

                } else {
                    AndroidUtils.showToast("已加载全部!");
                    refreshCoupon.finishRefreshLoadMore();
                    refreshCoupon.setLoadMore(hasMore);
                }
            }
        });
    }

    public void loadCoupons(boolean show) {
        if (show){
            showLoading();
        }
        RequestParams params  = new RequestParams();
        params.put("borrowId",borrowId);
        params.put("pageIndex",pageIndex);
        params.put("tenderMoney",tenderMoney);
        // Worked example: a request is sent at generation 0, then the user refreshes and the
        // generation becomes 1. The old reply sees 0 != 1 and returns before touching the list or
        // the refresh indicators, and the new request finishes them instead.
        final int requestGeneration = refreshGeneration;
        CouponApi.getCouponsList(this, params, new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                showLoadingTip();
                Gson gson = new Gson();
                couponData = gson.fromJson(json, UseCoupons.class);
                // Only TRUE and FAILURE are handled. Any other mapped flag skips both cases but
                // still reaches the finish calls below.
                CodeMap.FLAG emFLag = CodeMap.FLAG.get(couponData.getFLAG());
                switch (emFLag){
                    case TRUE:
                        pageCoupons = couponData.getLixiCouponsList();
                        // An empty page ends paging but keeps the items already shown.
                        if(CollectionUtils.isEmpty(pageCoupons)){
                            hasMore = false;
                        }else{
                            coupons.addAll(pageCoupons);
                            adapter.notifyDataSetChanged();
                        }
                        // The empty prompt depends on the whole list, not this page, so it appears
                        // only when nothing at all has loaded, for example an empty page 1.
                        if(CollectionUtils.isEmpty(coupons)){
                            ErrorPrompt emptyPrompt = new ErrorPrompt(ErrorPrompt.PlaceholderType.noContent(), "暂无可用券", R.mipmap.no_content_bg);
                            showPrompt(emptyPrompt,"暂无可用券");
                        }

                        break;
                    case FAILURE:
                        AndroidUtils.showToast(couponData.getMSG());
                        break;
                }
                // Both indicators are finished on every handled reply, whichever kind of load
                // started the request.
                refreshCoupon.finishRefresh();
                refreshCoupon.finishRefreshLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The rollback applies only to the current generation and only past page 1. For
                // example, if page 3 fails, pageIndex returns to 2, so the next load-more asks for
                // page 3 again. A stale failure leaves the reset page number alone.
                if (requestGeneration == refreshGeneration && pageIndex > 1) {
                    pageIndex--;
                }
                showLoadingTip();
                AndroidUtils.showToast("网络异常!");
                refreshCoupon.finishRefresh();
                refreshCoupon.finishRefreshLoadMore();
            }
        });
    }
}
