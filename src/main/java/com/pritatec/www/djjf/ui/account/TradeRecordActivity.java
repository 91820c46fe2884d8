/*
 * Lists wallet trade records page by page in a RecyclerView with pull-to-refresh. The first page
 * loads on create, a pull reloads page 1 and replaces the list, and reaching the bottom requests
 * the page after currentPage and appends it. All three paths go through loadRecords, whose
 * callback edits the shared records list in place, advances currentPage and clears the refresh and
 * loading-more flags. The adapter reads that same list and shows an empty-state layout when it has
 * no items.
 */
package com.pritatec.www.djjf.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.base.EmptyStateAdapter;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.account.TradeRecord;
import com.pritatec.www.djjf.http.ApiCallback;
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

public class TradeRecordActivity extends BaseV2Activity {
    @BindView(R.id.swipe_listview)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.rv_listview)
    RecyclerView mRvRecord;

    private RecordAdapter recordAdapter;
    /**
     * Shared with the adapter by reference, so it must be changed in place and never reassigned.
     */
    private List<TradeRecord.RecordBean> records = new ArrayList<>();
    /**
     * The last page that loaded successfully; 0 means nothing has loaded yet.
     */
    private int currentPage = 0;
    /**
     * True only while a scroll-triggered request is pending; a pull refresh does not set it.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_simple);
        ButterKnife.bind(this);

        setupRecyclerView();
        showLoading();
        // currentPage is 0 here, so this requests page 1.
        loadRecords(currentPage + 1);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("交易明细");
    }

    private void setupRecyclerView() {
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        //分隔线
        int lineHeight = (int) AndroidUtils.dpToPx(1.0F);
        int margin = (int) AndroidUtils.dpToPx(10);
        // Passes a 1dp line height and two 10dp margins to the divider.
        mRvRecord.addItemDecoration(new ListDividerDecoration(this, lineHeight, margin, margin));
        //适配器
        recordAdapter = new RecordAdapter(this, records);
        // The empty layout is filled in by bindEmpty below.
        recordAdapter.setEmptyLayoutId(R.layout.view_list_empty);
        mRvRecord.setAdapter(recordAdapter);
        //刷新
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The callback clears the list for page 1, so a refresh replaces the rows rather
                // than appending.
                loadRecords(1);
            }
        });
        mRvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll event at the bottom asks for currentPage + 1 unless a request is pending.
                // currentPage only advances once a page arrives, so a failed page is retried on the next scroll.
                if (UiUtils.isScrolledToBottom(recyclerView) && !loadingMore) {
                    loadingMore = true;
                    loadRecords(currentPage + 1);
                }
            }
        });
    }

    private void loadRecords(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("page", String.valueOf(page));
        ApiClient.getWalletRecordList(this, params, new ApiCallback<TradeRecord>(TradeRecord.class) {
            @Override
            public void onResult(ApiResult<TradeRecord> result, Call call, Response response) {
                showLoadingTip();
                // Both spinners and the loading-more flag are reset whatever the outcome, so a
                // failed request does not block later ones.
                mSwipe.setRefreshing(false);
                loadingMore = false;
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else if (result.getData() != null) {
                    List<TradeRecord.RecordBean> pages = result.getData().getRecords();
                    // Clearing happens only once the new page has arrived, so a failed refresh
                    // keeps the old rows on screen.
                    if (page == 1) {
                        records.clear();
                    }
                    records.addAll(pages);
                    recordAdapter.notifyDataSetChanged();
                    // For example, with currentPage 2 a bottom scroll asks for page 3, appends it
                    // and sets currentPage to 3; a later refresh resets it to 1.
                    currentPage = page;
                }
            }
        });
    }


    /**
     * 适配器
     */
    private class RecordAdapter extends EmptyStateAdapter<TradeRecord.RecordBean> {
        public RecordAdapter(Context context, List<TradeRecord.RecordBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindEmpty(RecyclerViewHolder holder) {
            holder.setImageResource(R.id.img_empty_label, R.mipmap.icon_empty1);
            holder.setText(R.id.tv_empty_info, "暂无记录");
        }

        @Override
        public int getItemType(TradeRecord.RecordBean item) {
            // Every record uses the same row layout.
            return R.layout.item_account_traderecord;
        }

        @Override
        public void bindItem(RecyclerViewHolder holder, TradeRecord.RecordBean item, int position) {
            holder.setText(R.id.tv_record_name, item.getTypeName());
            holder.setText(R.id.tv_record_time, item.getCreatedAt());
            // The sign of status picks the colour and prefix: -1 shows a green "-amount", 1 shows
            // a red "+amount", and 0 shows the bare amount in gray.
            if (item.getStatus() < 0) {
                holder.setTextColorRes(R.id.tv_record_money, R.color.primary_txt_green);
                holder.setText(R.id.tv_record_money, "-" + item.getAmount());
            } else if (item.getStatus() > 0) {
                holder.setTextColorRes(R.id.tv_record_money, R.color.primary_txt_red);
                holder.setText(R.id.tv_record_money, "+" + item.getAmount());
            } else {
                holder.setTextColorRes(R.id.tv_record_money, R.color.primary_txt_gray_thick);
                holder.setText(R.id.tv_record_money, item.getAmount());
            }
            // operatorStatus maps the same way: positive reads 成功 (success), negative reads 失败
            // (failure), and zero reads 处理中 (processing).
            if (item.getOperatorStatus() > 0) {
                holder.setText(R.id.tv_record_status, "成功");
            } else if (item.getOperatorStatus() < 0) {
                holder.setText(R.id.tv_record_status, "失败");
            } else {
                holder.setText(R.id.tv_record_status, "处理中");
            }
        }
    }
}
