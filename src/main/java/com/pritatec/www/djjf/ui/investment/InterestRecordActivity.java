/*
 * Shows the user's interest earnings as a paged list with a running total. onCreate builds the
 * list and requests page 1. Each successful response updates the total, and appends records and
 * advances mPage only when the page had entries. A scroll listener asks for mPage + 1 whenever the
 * list reaches its end and no request is pending. The adapter is attached to the RecyclerView only
 * after the first successful response, so the empty layout cannot appear before data has arrived.
 */
package com.pritatec.www.djjf.ui.investment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.MainTabController;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.base.EmptyStateAdapter;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.invest.InterestRecords;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.utils.UiUtils;
import com.pritatec.www.djjf.view.ListDividerDecoration;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class InterestRecordActivity extends BaseV2Activity {

    @BindView(R.id.tv_interest_total)
    TextView mTvTotal;
    @BindView(R.id.rv_interest_list)
    RecyclerView mRvList;

    private InterestRecordAdapter mAdapter;
    /**
     * Passed to the adapter when it is built; loaded pages are appended here and then
     * notifyDataSetChanged is called. Entries are only ever appended, never cleared.
     */
    private List<InterestRecords.EarningRecordBean> mRecords = new ArrayList<>();
    /**
     * Last page that returned records. It stays 0 until the first non-empty page, so the first
     * request asks for page 1.
     */
    private int mPage;
    /** True while a records request is waiting for its response. */
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_record);
        ButterKnife.bind(this);

        initRecordList();

        showLoading();
        // mPage is still 0 at this point, so this requests page 1.
        loadRecords(mPage + 1);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("收益记录");
    }

    private void initRecordList() {
        mAdapter = new InterestRecordAdapter(this, mRecords);
        mAdapter.setEmptyLayoutId(R.layout.view_order_list_empty);

        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Converts dp to pixels and truncates to int for the divider height and the equal left and
        // right insets.
        int dividerHeight = (int) AndroidUtils.dpToPx(2.0F);
        int marginLeft = (int) AndroidUtils.dpToPx(20.0F);
        int marginRight = marginLeft;
        mRvList.addItemDecoration(new ListDividerDecoration(this, dividerHeight, marginLeft, marginRight));

        // load the next page once the list is scrolled to its end
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mLoading stops repeated scroll events at the bottom from sending overlapping
                // requests for the same page.
                if (!mLoading && UiUtils.isScrolledToBottom(recyclerView)) {
                    loadRecords(mPage + 1);
                }
            }
        });
    }

    /**
     * Requests one page of earnings. The page number is committed to mPage only after a non-empty
     * response. A failed or empty page leaves mPage unchanged, so the next scroll to the bottom
     * asks for the same page again.
     */
    private void loadRecords(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("page", String.valueOf(page));
        mLoading = true;

        InvestApi.getEarningRecords(this, params, new ApiCallback<InterestRecords>(InterestRecords.class) {
            @Override
            public void onResult(ApiResult<InterestRecords> apiResult, Call call, Response response) {
                // Cleared before any checks, so a failed or empty response does not block later
                // loads.
                mLoading = false;
                showLoadingTip();
                if (!apiResult.isOk()) {
                    AndroidUtils.showToast(apiResult.getMsg());
                } else {
                    InterestRecords records = apiResult.getData();
                    if (records != null) {
                        mTvTotal.setText(records.getSumInterest());
                        // An empty page appends nothing and leaves mPage where it was, though the
                        // total above is still refreshed.
                        if (records.getEarningRecord() != null && !records.getEarningRecord().isEmpty()) {
                            mPage = page;
                            mRecords.addAll(records.getEarningRecord());
                        }
                        // The first successful response attaches the adapter; later ones only
                        // refresh it.
                        if (mRvList.getAdapter() == null) {
                            mRvList.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    private class InterestRecordAdapter extends EmptyStateAdapter<InterestRecords.EarningRecordBean> {

        public InterestRecordAdapter(Context context, List<InterestRecords.EarningRecordBean> items) {
            super(context, items);
        }

        @Override
        public void bindEmpty(RecyclerViewHolder holder) {
            holder.setOnClickListener(R.id.btn_order_empty, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(IntentFactory.createMainIntent(activity, MainTabController.TabTag.Invest));
                    finish();
                }
            });
        }

        @Override
        public int getItemType(InterestRecords.EarningRecordBean itemData) {
            // Every record uses the same row layout.
            return R.layout.item_interest_record;
        }

        @Override
        public void bindItem(RecyclerViewHolder holder, InterestRecords.EarningRecordBean itemData, int pos) {
            holder.setText(R.id.tv_interest_money, itemData.getRepay_interest());
            holder.setText(R.id.tv_interest_project, itemData.getProject_name());
            holder.setText(R.id.tv_interest_date, itemData.getRepay_at());
        }
    }

}
