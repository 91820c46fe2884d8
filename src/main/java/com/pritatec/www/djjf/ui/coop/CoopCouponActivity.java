/*
 * Lists the user's coop coupons one page at a time, lets the user pick one normal coupon to show
 * its QR code, and reloads page 1 every 30 seconds while the screen exists. onCreate builds the
 * list, requests page 1 and starts a Handler timer. Scrolling to the bottom, pulling to refresh
 * and the timer all call loadCoupons through the shared page, loading and hasMore fields. Picking
 * a coupon stores its code in the activity, and the adapter checks each bound row against that
 * code, so only rows with that code show a QR.
 */
package com.pritatec.www.djjf.ui.coop;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.CouponApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.CoopCouponInfo;
import com.pritatec.www.djjf.bean.CoopCouponList;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.utils.QrCodeUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CoopCouponActivity extends BaseV2Activity {
    /**
     * Passes a tapped coupon from the adapter back to the activity, which owns the selection.
     */
    private interface OnCouponSelectListener {
        void onCouponSelected(CoopCouponInfo coupon);
    }

    @BindView(R.id.swip_list)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvListView;

    /**
     * This list instance is shared with the adapter; it is changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<CoopCouponInfo> coupons = new ArrayList<>();
    /**
     * Both fields are created in startAutoRefresh and used in onDestroy to cancel the timer.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    private int lastVisiblePosition;
    private int page = 1;
    private LinearLayoutManager layoutManager;
    private CoopCouponAdapter adapter;
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Code of the coupon whose QR is shown. It is null until a coupon is picked and reset on a
     * pull refresh; while it matches no coupon code, every normal row shows its controls.
     */
    private String selectedCouponCode;

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("酷铺卡券");
        navbar.setRightTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_list);
        ButterKnife.bind(this);

        // initCouponList must create the adapter before loadCoupons's response arrives.
        // startAutoRefresh then starts the timer, so the first automatic reload comes 30 seconds
        // after this request.
        showLoading();
        initCouponList();

        loadCoupons();

        startAutoRefresh();

    }


    private void initCouponList() {
        layoutManager = new LinearLayoutManager(this);

        //初始化列表组件
        mRvListView.setLayoutManager(layoutManager);
        mRvListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 10 dp of space above every row, including the first.
                outRect.top = (int) AndroidUtils.dpToPx(10);
            }
        });

        adapter = new CoopCouponAdapter(this, coupons);
        mRvListView.setAdapter(adapter);
        adapter.setListener(new OnCouponSelectListener() {
            @Override
            public void onCouponSelected(CoopCouponInfo coupon) {
                CoopCouponActivity.this.selectedCouponCode = coupon.getCoupon_code();
                adapter.notifyDataSetChanged();
            }
        });
        mRvListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 rows, stopping with position 19 visible gives 19 + 1 == 20 and requests
                // the next page; a load already in progress blocks this.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (hasMore) {
                        page++;
                        showLoading();
                        loadCoupons();
                    } else {
                        AndroidUtils.showToast("已加载全部优惠券");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows and the selection at once, so old QR codes are not shown while
                // page 1 reloads.
                page = 1;
                coupons.clear();
                adapter.notifyDataSetChanged();
                selectedCouponCode = "";
                loadCoupons();
            }
        });
    }

    /**
     * Fetches the current page. The requested page is kept for the response, so a page 1 result
     * replaces the list and later pages append.
     */
    private void loadCoupons() {
        final int requestPage = page;
        RequestParams params = new RequestParams();
        params.put("page", requestPage);
        loading = true;
        CouponApi.getUserCoupons(this, params, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                loading = false;
                // Logs the full raw response at error level under the tag Coupon.
                Log.e("Coupon", result);
                showLoadingTip();
                Gson gson = new Gson();
                CoopCouponList couponList = gson.fromJson(result, CoopCouponList.class);
                // Only TRUE and NOLOG are handled; any other flag gets just the loading tip before
                // the switch and the spinner stop after it.
                CodeMap.FLAG flag = CodeMap.FLAG.get(couponList.getFLAG());
                switch (flag) {
                    case TRUE:
                        // This local list shadows the field, so the code below reaches the field
                        // through CoopCouponActivity.this.
                        List<CoopCouponInfo> coupons = couponList.getData();
                        if (CollectionUtils.isEmpty(coupons)) {
                            hasMore = false;
                            // An empty first page shows the no-coupon prompt; an empty later page
                            // only stops paging and keeps the rows already shown.
                            if (requestPage == 1) {
                                showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.noContent(), "暂无可用券", R.mipmap.no_content_bg), "暂无可用券");
                            }
                        } else {
                            hasMore = true;
                            if (requestPage == 1) CoopCouponActivity.this.coupons.clear();
                            CoopCouponActivity.this.coupons.addAll(coupons);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case NOLOG:
                        startLoginActivity();
                        break;
                }
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loading = false;
                // Rolls back only a load-more that is still the current page. A failed page 3 with
                // page still at 3 sets it to 2, so the next scroll retries page 3. If a pull
                // refresh has already reset page to 1, the failure leaves it alone.
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }
                showLoadingTip();
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    public void startAutoRefresh() {
        // Reload the first page every 30 seconds
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Coupons are not cleared here; a non-empty page 1 response replaces them in
                // onSuccess. A tick that finds a request pending skips this reload.
                if (!loading) {
                    page = 1;
                    loadCoupons();
                }
                // Reposted on every tick, skipped ones included, so the timer keeps its 30-second
                // period until it is removed.
                handler.postDelayed(this, 30 * 1000);
            }
        };
        // The first tick is posted rather than run, so it does not repeat the request onCreate has
        // just sent.
        handler.postDelayed(refreshRunnable, 30 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending tick so the timer stops along with the activity; handler is set only
        // because onCreate calls startAutoRefresh.
        handler.removeCallbacks(refreshRunnable);
    }


    /**
     * Reads the activity's selectedCouponCode while binding, so rows change only after
     * notifyDataSetChanged is called.
     */
    private class CoopCouponAdapter extends RecyclerAdapter<CoopCouponInfo> {
        private OnCouponSelectListener listener;

        public void setListener(OnCouponSelectListener listener) {
            this.listener = listener;
        }

        public CoopCouponAdapter(Context context, List<CoopCouponInfo> datas) {
            super(context, datas);
        }

        @Override
        public int getItemType(CoopCouponInfo data) {
            return R.layout.item_coop_coupon;
        }

        @Override
        public void bindItem(RecyclerViewHolder holder, final CoopCouponInfo coupon, int position) {
            holder.setSpannableText(R.id.tv_coupon_value, CouponScanResultActivity.buildValueText(coupon.getCoupons_value()));
            holder.setText(R.id.tv_coupon_type, "酷铺券");
            holder.setText(R.id.tv_coupon_time, "使用期限：" + coupon.getValid_time());
            holder.setText(R.id.tv_coupon_count, String.format("剩余次数：%s次", coupon.getLeft_times()));
            // NORMAL.equals is false for any other result of get, including null, so every status
            // except NORMAL gets the invalid layout.
            CodeMap.CoopCouponStatus couponStatus = CodeMap.CoopCouponStatus.get(coupon.getStatus());
            if (CodeMap.CoopCouponStatus.NORMAL.equals(couponStatus)) {
                bindNormalState(holder, coupon);
            } else {
                bindInvalidState(holder, coupon);
            }
        }

        private void bindNormalState(RecyclerViewHolder holder, final CoopCouponInfo couponInfo) {
            holder.setBackgroundResource(R.id.ll_coupon_item, R.mipmap.pic_bg_coop_coupon);
            holder.setVisible(R.id.btn_coupon_use, true);
            holder.setVisible(R.id.img_coupon_invalid, false);
            holder.setVisible(R.id.tv_coupon_type, true);
            // 70 dp converted to pixels, used as both the width and the height of the QR.
            int size = (int) AndroidUtils.dpToPx(70);
            // The bitmap is built on every normal bind, whether or not the QR ends up visible.
            holder.setImageBitmap(R.id.img_coupon_qr, QrCodeUtils.createQrCode(couponInfo.getCoupon_code(), size, size, null, null));
            // The selected row shows its QR in place of the control area; each other normal row
            // gets a use-button listener that reports that row's coupon.
            if (couponInfo.getCoupon_code().equals(selectedCouponCode)) {
                holder.setVisible(R.id.img_coupon_qr, true);
                holder.setVisible(R.id.ll_coupon_control, false);
            } else {
                holder.setVisible(R.id.img_coupon_qr, false);
                holder.setVisible(R.id.ll_coupon_control, true);
                holder.setOnClickListener(R.id.btn_coupon_use, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onCouponSelected(couponInfo);
                    }
                });
            }
        }

        /**
         * Invalid coupons show the invalid mark and hide the use button, QR and controls, so they
         * can never be picked.
         */
        private void bindInvalidState(RecyclerViewHolder holder, CoopCouponInfo coupon) {
            holder.setBackgroundResource(R.id.ll_coupon_item, R.mipmap.pic_bg_coop_coupon2);
            holder.setVisible(R.id.btn_coupon_use, false);
            holder.setVisible(R.id.img_coupon_invalid, true);
            holder.setVisible(R.id.tv_coupon_type, false);
            holder.setVisible(R.id.img_coupon_qr, false);
            holder.setVisible(R.id.ll_coupon_control, false);
        }
    }
}
