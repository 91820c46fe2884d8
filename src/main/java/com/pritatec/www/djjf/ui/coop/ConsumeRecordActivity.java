/*
 * Shows a list of consumption records that the server returns one page at a time, with
 * pull-to-refresh and load-more. onCreate builds the list and its listeners, then requests page 1.
 * Stopping a scroll with the last row visible requests the next page, and a pull resets to page 1.
 * The scroll and refresh listeners and the network callback all share the page, hasMore and
 * loading fields and the records list; the adapter holds that same list, so every change to
 * records needs a notify call. A failed load-more steps the page number back so the next scroll
 * retries it.
 */
package com.pritatec.www.djjf.ui.coop;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.CouponApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.CoopRecordList;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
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

public class ConsumeRecordActivity extends BaseV2Activity {
    @BindView(R.id.swip_list)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.rv_list)
    RecyclerView mRvListView;

    /**
     * Kept as a field because the scroll listener asks it for the last visible position.
     */
    private LinearLayoutManager layoutManager;
    private ConsumeRecordAdapter adapter;
    /**
     * This exact list instance is handed to the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<CoopRecordList.CoopRecord> records = new ArrayList<>();
    /**
     * Updated on every scroll and compared with the item count when scrolling stops.
     */
    private int lastVisiblePosition;
    private int page = 1;
    /**
     * Set false by an empty page, which turns the next load-more at the bottom into a toast; any
     * non-empty page sets it true again.
     */
    private boolean hasMore = true;
    /**
     * True from the start of a request until onSuccess or onError, so a scroll that stops during a
     * request starts no second load.
     */
    private boolean loading;

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("消费记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_list);
        ButterKnife.bind(this);

        // The adapter and listeners must exist before loadRecords, because the response writes
        // into records and notifies the adapter.
        setupRecyclerView();

        showLoading();
        loadRecords();
    }

    private void setupRecyclerView() {
        //初始化界面背景颜色组件
        mSwipe.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mRvListView.setBackgroundColor(ContextCompat.getColor(this, R.color.divider));

        adapter = new ConsumeRecordAdapter(this, records);
        layoutManager = new LinearLayoutManager(this);
        mRvListView.setLayoutManager(layoutManager);
        mRvListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Gives each row only a 1 px bottom offset; the divider-coloured RecyclerView
                // background set above can show in that gap.
                outRect.set(0, 0, 0, 1);
            }
        });
        mRvListView.setAdapter(adapter);
        mRvListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the last row visible: with 10 rows,
                // lastVisiblePosition 9 gives 9 + 1 == 10 and the next page is loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    if (hasMore) {
                        // The page advances before the request; onError steps it back if this load
                        // fails.
                        page++;
                        showLoading();
                        loadRecords();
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

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and empties the list at once, so the old rows disappear before the
                // page-1 response arrives.
                page = 1;
                records.clear();
                adapter.notifyDataSetChanged();
                loadRecords();
            }
        });
    }

    private void loadRecords() {
        final RequestParams params = new RequestParams();
        params.put("page", page);
        loading = true;
        CouponApi.select(this, params, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // Cleared before parsing, so load-more is enabled again as soon as any response is
                // in.
                loading = false;
                showLoadingTip();
                Gson gson = new Gson();
                CoopRecordList recordList = gson.fromJson(result, CoopRecordList.class);
                CodeMap.FLAG flag = CodeMap.FLAG.get(recordList.getFLAG());
                switch (flag) {
                    case TRUE:
                        List<CoopRecordList.CoopRecord> datas = recordList.getData();
                        // An empty page ends paging; only an empty first page shows the no-content
                        // prompt, while an empty later page keeps the rows already shown.
                        if (CollectionUtils.isEmpty(datas)) {
                            hasMore = false;
                            if (page == 1) {
                                showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.noContent(), "", R.mipmap.no_content_bg), "暂无记录");
                            }
                        } else {
                            hasMore = true;
                            // Page 1 replaces any current rows; later pages append to them.
                            if (page == 1) records.clear();
                            records.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // NOLOG opens the login screen; FAILURE only hides the tip.
                    case NOLOG:
                        startLoginActivity();
                        break;
                    case FAILURE:
                        hideTip();
                }
                // Runs after every flag, so the pull-to-refresh spinner stops after each
                // successful response.
                mSwipe.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loading = false;
                // Undoes the page++ of a load-more: a failed page 3 sets page back to 2, so the
                // next scroll at the bottom asks for page 3 again; page 1 is never decremented.
                if (page > 1) page--;
                showLoadingTip();
                mSwipe.setRefreshing(false);
            }
        });
    }

    /**
     * Single-layout adapter over the shared records list; each row shows the user name, the amount
     * with a 元 suffix and the use time.
     */
    private class ConsumeRecordAdapter extends RecyclerAdapter<CoopRecordList.CoopRecord> {
        public ConsumeRecordAdapter(Context context, List<CoopRecordList.CoopRecord> datas) {
            super(context, datas);
        }

        @Override
        public int getItemType(CoopRecordList.CoopRecord data) {
            return R.layout.item_coupon_consume_record;
        }

        @Override
        public void bindItem(RecyclerViewHolder holder, CoopRecordList.CoopRecord data, int position) {
            holder.setText(R.id.tv_consume_user, String.format("用户名: %s", data.getUsername()));
            holder.setText(R.id.tv_consume_value, String.format("%s元", data.getUser_sum_money()));
            holder.setText(R.id.tv_consume_time, data.getUse_time());
        }
    }
}
