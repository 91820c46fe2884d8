/*
 * Shows the user's orders in two tabs, "holding" and "finished". Each tab is an OrderListPage
 * built for one order-status value. initPages creates the pager adapter over pageViews, adds both
 * page views in the same order as the titles, then notifies the adapter. Only the holding page has
 * a listener; it ends loading and fills the capital and interest totals.
 */
package com.pritatec.www.djjf.ui.investment.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.invest.OrderList;
import com.pritatec.www.djjf.ui.adapter.TabPagerAdapter;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderListActivity extends BaseV2Activity {

    @BindView(R.id.tab_order_list) TabLayout mTab;
    @BindView(R.id.pager_order_list) ViewPager mPager;
    @BindView(R.id.tv_order_capital) TextView mTvCapital;
    @BindView(R.id.tv_order_interest) TextView mTvInterest;

    private TabPagerAdapter<View> tabAdapter;
    private List<OrderListPage> orderPages;
    /**
     * The same list object is handed to the adapter, so views added to it later appear once the
     * adapter is notified.
     */
    private List<View> pageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);

        initPages();
    }

    private void initPages() {
        // Title order must match the order in which pages are added below: HOLD first, HISTORY
        // second.
        String[] titles = {"持有中", "已完结"};

        tabAdapter = new TabPagerAdapter<>(pageViews, Arrays.asList(titles));
        mTab.setupWithViewPager(mPager);
        mPager.setAdapter(tabAdapter);

        orderPages = new ArrayList<>();
        // Loading is started once and is ended only by the holding page's listener; the history
        // page has none.
        showLoading();
        OrderListPage page = new OrderListPage(this, CodeMap.OrderStatusType.HOLD.getValue());
        page.setListener(new OrderListPage.OrdersLoadedListener() {
            @Override
            public void onOrdersLoaded(OrderList orderList) {
                showLoadingTip();
                // A null orderList or null payment data leaves the totals untouched.
                OrderList.PaymentCashBean capital = orderList == null ? null : orderList.getPaymentCash();
                if (capital != null) {
                    mTvCapital.setText(CommonUtils.formatMoney(capital.getCapital()));
                    mTvInterest.setText(CommonUtils.formatMoney(capital.getInterest()));
                }
            }
        });
        orderPages.add(page);
        pageViews.add(page.getView());

        page = new OrderListPage(this, CodeMap.OrderStatusType.HISTORY.getValue());
        orderPages.add(page);
        pageViews.add(page.getView());

        // The adapter was created while pageViews was still empty, so it must be told about the
        // two views added since.
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initNavbar(NavbarController navigate) {
        super.initNavbar(navigate);
        navigate.setCenterText("投资记录");
    }
}
