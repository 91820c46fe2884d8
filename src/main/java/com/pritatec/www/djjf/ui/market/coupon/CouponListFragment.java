/*
 * Shows one tab's coupons as a paged RecyclerView inside a SwipeRefreshLayout, with the coupon
 * type taken from the arguments set by newInstance. Page 1 is loaded when the view is created and
 * again on each swipe refresh. Scrolling to the bottom requests the page after currentPage.
 * Responses replace the list for page 1, and for later pages are applied only when they are the
 * next page in order. The adapter is attached on the first applied response. On the usable tab,
 * tapping a coupon opens its detail screen.
 */
package com.pritatec.www.djjf.ui.market.coupon;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.MarketApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.market.CouponList;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.utils.UiUtils;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CouponListFragment extends BaseTipFragment {

    @BindView(R.id.swipe_listview)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.rv_listview)
    RecyclerView mRvList;

    private List<CouponList.CouponListBean> coupons = new ArrayList<>();
    private CouponListAdapter couponAdapter;
    /**
     * The same key is used by newInstance to write the type and by createContentView to read it
     * back.
     */
    private static String ARG_COUPON_TYPE = "couponType";
    private int couponType;
    /**
     * The last page applied. It starts at 0, so the first page-1 response sets it to 1.
     */
    private int currentPage;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_list_simple, container, false);
        ButterKnife.bind(this, root);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the type stays 0, which matches neither tab constant.
            couponType = bundle.getInt(ARG_COUPON_TYPE, 0);
        }

        setupRecyclerView();
        // Only this first load shows the activity's loading overlay; refresh and scroll loads do
        // not.
        loadCoupons(1, true);

        return root;
    }

    public static CouponListFragment newInstance(int couponType) {
        CouponListFragment fragment = new CouponListFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_COUPON_TYPE, couponType);
        fragment.setArguments(args);

        return fragment;
    }


    private void setupRecyclerView() {
        mSwipe.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary_bg_gray_light));

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        mRvList.setLayoutManager(llm);

        // The list gets 15dp padding on its sides and bottom. Each item also gets a 10dp top
        // offset from the decoration below, which sets only the top edge.
        int padding = (int) AndroidUtils.dpToPx(15);
        mRvList.setPadding(padding, 0, padding, padding);

        mRvList.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.top = (int) AndroidUtils.dpToPx(10);
                    }
                }
        );

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires on every scroll event while at the bottom, so several requests for
                // the same next page can be sent before one returns; the page check in onResult
                // drops the extras.
                if (UiUtils.isScrolledToBottom(recyclerView)) {
                    loadCoupons(currentPage + 1, false);
                }
            }
        });

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 without the overlay. Its response clears the list and
                // resets currentPage to 1.
                loadCoupons(1, false);
            }
        });


        couponAdapter = new CouponListAdapter(getActivity(), coupons, couponType);
        couponAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the expired tab are ignored.
                if (couponType == CouponListActivity.TYPE_USABLE) {
                    CouponList.CouponListBean bean = coupons.get(position);
                    // The adapter position is used directly as an index into coupons.
                    startActivity(IntentFactory.createCouponDetailIntent((Context) getActivity(), bean.getUserCouponId()));
                }
            }
        });
    }

    private void loadCoupons(final int page, boolean isFirstLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(couponType));
        map.put("page", String.valueOf(page));
        map.put("token", UserManager.getToken());

        //注意：这里的showLoading无法获取，需要强转
        if (isFirstLoading) {
            ((BaseV2Activity) getActivity()).showLoading();
        }

        // The callback casts getActivity() to BaseV2Activity, so the host activity must be of that
        // type.
        MarketApi.getCouponList(getActivity(), map, new ApiCallback<CouponList>(CouponList.class) {
            @Override
            public void onResult(ApiResult<CouponList> result, Call call, Response response) {
                ((BaseV2Activity) getActivity()).showLoadingTip();
                // The swipe indicator is stopped on every result, including failures.
                mSwipe.setRefreshing(false);

                if (!result.isOk()) {
                    // A failure leaves currentPage unchanged, so the next scroll to the bottom
                    // requests the same page again.
                    AndroidUtils.showToast(result.getMsg());
                    return;
                }

                if (result.getData() != null && result.getData().getCouponList() != null) {
                    // A later page is applied only right after the page before it, so repeated
                    // responses for a page already applied are dropped.
                    if (page != 1 && page != currentPage + 1) {
                        // Example: currentPage is 2 and two page-3 requests return; the first
                        // applies and sets currentPage to 3, and the second sees 3 != 4 and is
                        // dropped.
                        return;
                    }
                    // Page 1 replaces the contents, which is how a swipe refresh rebuilds the
                    // list.
                    if (page == 1) {
                        coupons.clear();
                    }
                    // currentPage advances even when the page holds no coupons, so the next bottom
                    // scroll asks for the page after it.
                    currentPage = page;

                    coupons.addAll(result.getData().getCouponList());
                    // The adapter is attached on the first applied response, and later responses
                    // only notify it.
                    if (mRvList.getAdapter() == null) {
                        mRvList.setAdapter(couponAdapter);
                    } else {
                        couponAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
