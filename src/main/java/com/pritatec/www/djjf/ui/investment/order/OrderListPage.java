/*
 * Builds a self-contained, paged list of the user's orders for one order type; getView hands out
 * the inflated root for the caller to attach. The constructor inflates the layout, and initViews
 * wires the adapter and a scroll listener, then requests page 1 at once. The scroll listener and
 * the reply callback share currentPage and loading, so at most one scroll-triggered request runs
 * at a time. Each reply goes to the optional listener before its success is checked. Because the
 * first request is sent from the constructor, a listener set afterwards sees the first reply only
 * if it is set before that reply arrives.
 */
package com.pritatec.www.djjf.ui.investment.order;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pritatec.www.djjf.MainTabController;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.EmptyStateAdapter;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.invest.OrderList;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.UiUtils;
import com.pritatec.www.djjf.view.ListDividerDecoration;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderListPage {
    /**
     * Last page whose reply held at least one order; 0 until such a reply arrives.
     */
    private int currentPage = 0;
    /**
     * True from the moment a request is sent until its reply arrives; while it is true, scrolling
     * does not send another request.
     */
    private boolean loading = false;
    private Context context;
    private List<OrderList.OrdersBean> orders;
    /**
     * Sent as the "type" request parameter on every page request.
     */
    private int type;
    private View rootView;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    private OrderAdapter orderAdapter;

    private OrdersLoadedListener listener;

    public OrderListPage(Context context, int type) {
        this.context = context;
        orders = new ArrayList<>();
        this.type = type;
        // Inflated with no parent; the caller adds getView() to its own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_list_simple, null);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_listview);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_listview);

        initViews();
    }

    public void setListener(OrdersLoadedListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // Pull-to-refresh is turned off, so new pages load only by scrolling to the bottom.
        swipeRefresh.setEnabled(false);
        orderAdapter = new OrderAdapter(context, orders);
        orderAdapter.setEmptyLayoutId(R.layout.view_order_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider is 2 dp high, with the same 15 dp inset on the left and the right.
        int dividerHeight = (int) AndroidUtils.dpToPx(2);
        int dividerLspace = (int) AndroidUtils.dpToPx(15);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, dividerHeight, dividerLspace, dividerLspace));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // currentPage moves only after a successful reply. Once a reply has arrived
                // without success, the next bottom check asks for the same page again.
                if (!loading && UiUtils.isScrolledToBottom(recyclerView)) {
                    loadPage(currentPage + 1);
                }
            }
        });

        // currentPage is still 0 here, so this requests page 1.
        loadPage(currentPage + 1);
    }

    public View getView() {
        return rootView;
    }

    private void loadPage(final int page) {
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));

        InvestApi.getUserOrders(context, params, new ApiCallback<OrderList>(OrderList.class) {
            @Override
            public void onResult(ApiResult<OrderList> ret, Call call, Response response) {
                // Cleared before the data is handled, so the next bottom scroll can send a request
                // even if this reply failed.
                loading = false;
                if (listener != null) {
                    // Called on every reply, failed ones included, so the listener can receive
                    // null data.
                    listener.onOrdersLoaded(ret.getData());
                }
                if (ret.isOk()) {
                    if (ret.getData() != null) {
                        // Page 1 replaces the current list and any later page is appended; for
                        // example, page 1 with 10 orders followed by page 2 with 10 orders gives
                        // 20 rows.
                        if (page == 1) {
                            orders.clear();
                        }

                        // Relies on getOrders() returning a list rather than null whenever data is
                        // present.
                        orders.addAll(ret.getData().getOrders());

                        // The adapter is attached only after the first successful reply; until
                        // then the RecyclerView has no adapter and shows nothing, not even the
                        // empty layout.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.notifyDataSetChanged();
                        }

                        // A failed, data-less or empty reply leaves currentPage unchanged, so the
                        // same page is requested on the next bottom scroll.
                        if (!ret.getData().getOrders().isEmpty()) currentPage = page;
                    }
                } else {
                    // On failure the list is left as it was and only the server's message is
                    // shown.
                    AndroidUtils.showToast(ret.getMsg());
                }
            }
        });
    }

    /**
     * 订单列表适配器
     */
    private class OrderAdapter extends EmptyStateAdapter<OrderList.OrdersBean> {

        /**
         * Same context passed to the adapter; order-detail screens are started from it.
         */
        private Context adapterContext;

        public OrderAdapter(Context Context, List<OrderList.OrdersBean> mDatas) {
            super(Context, mDatas);
            this.adapterContext = Context;
        }

        @Override
        public void bindEmpty(RecyclerViewHolder holder) {
            // The empty-state button opens the main screen with the Invest tab selected.
            holder.setOnClickListener(R.id.btn_order_empty, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 前往投资列表
                    OrderListPage.this.context.startActivity(IntentFactory.createMainIntent(OrderListPage.this.context, MainTabController.TabTag.Invest));
                }
            });
        }

        @Override
        public int getItemType(OrderList.OrdersBean item) {
            return R.layout.item_order_list;
        }

        @Override
        public void bindItem(RecyclerViewHolder holder, final OrderList.OrdersBean bean, int position) {
            holder.setText(R.id.tv_order_item_name, bean.getProject_name());
            holder.setText(R.id.tv_order_item_interest, CommonUtils.formatMoney(bean.getTotal_interest()));
            // Shows the formatted principal inside the fixed label text "投资本金：…元".
            holder.setText(R.id.tv_order_item_capital, String.format("投资本金：%s元", CommonUtils.formatMoney(bean.getTotal_amount())));
            holder.setText(R.id.tv_order_item_time, String.format("%s 到期", bean.getEnd_interest_at()));
            // Only an icon_flag of exactly 1 shows the label. Both branches set visibility because
            // row holders are reused, and a row shown earlier would otherwise keep its old state.
            if (1 == bean.getIcon_flag()) {
                holder.setVisible(R.id.tv_label,true);
            } else {
                holder.setVisible(R.id.tv_label,false);
            }
            // Tapping a row opens that order's detail screen, keyed by the order id.
            holder.setOnClickListener(R.id.ll_order_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterContext.startActivity(IntentFactory.createOrderDetailIntent(adapterContext, bean.getId()));
                }
            });
        }
    }

    /**
     * Receives the data of every order-page reply, whether or not the request succeeded.
     */
    public interface OrdersLoadedListener {
        void onOrdersLoaded(OrderList orderList);
    }
}
