/*
 * Shows the repayment plan for the current user's token as a paged list, with a fixed header and a
 * footer that holds a recharge button. onCreate binds the views, builds the list and asks for page
 * 1. After that, each scroll to the bottom asks for the page after currentPage. loadPlans sends
 * the token and page number to the repayment-plan API and, on a good result, merges the returned
 * plans into the plans list that the adapter reads. The loading flag is set by loadPlans and
 * cleared in its callback, which stops scrolls from starting a second request while one is
 * pending.
 */
package com.pritatec.www.djjf.ui.loan;

import android.content.Context;
import android.content.Intent;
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
import com.pritatec.www.djjf.api.ApiClient2;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.base.HeaderFooterAdapter;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.loan.LoanRepayment;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.interceptor.rule.AccountRuleFactory;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.UiUtils;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 还款计划
 */
public class LoanRepaymentActivity extends BaseV2Activity {

    @BindView(R.id.swipe_listview)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.rv_listview)
    RecyclerView mRvList;

    private RepaymentPlanAdapter adapter;
    /**
     * The adapter is given this same list object, so the list is changed in place and never
     * replaced. Each change must be followed by notifyDataSetChanged.
     */
    private List<LoanRepayment.PlansBean> plans = new ArrayList<>();
    /**
     * The last page that returned at least one plan. It starts at 0, so the first request is for
     * page 1.
     */
    private int currentPage;
    /** True while a page request is waiting for its response. */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_simple);
        // Must run before setupRecyclerView, which reads mSwipe and mRvList.
        ButterKnife.bind(this);
        setupRecyclerView();

        showLoading();
        loadPlans(currentPage + 1);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("还款计划");
    }

    /**
     * Sets up the list. Pull-to-refresh is turned off, so more pages load
     * only when the list is scrolled to the bottom.
     */
    private void setupRecyclerView() {
        mSwipe.setEnabled(false);
        adapter = new RepaymentPlanAdapter(this, plans);
        adapter.setHeaderLayoutId(R.layout.view_loan_repayment_header);
        adapter.setFooterLayoutId(R.layout.view_loan_repayment_footer);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Converted once here and captured by the decoration below. getItemOffsets runs for every
        // child view, so each row, the header and the footer all get a 10 dp gap beneath them.
        final int bottomMargin = (int) AndroidUtils.dpToPx(10);
        mRvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = bottomMargin;
            }
        });
        mRvList.setAdapter(adapter);

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll that reaches the bottom asks for the page after currentPage, unless a
                // request is still waiting for its response.
                if (UiUtils.isScrolledToBottom(recyclerView) && !loading) {
                    loadPlans(currentPage + 1);
                }
            }
        });
    }

    /**
     * Requests one page of plans. page is final so the callback can tell page 1 apart from later
     * pages.
     */
    private void loadPlans(final int page) {
        // Set before the request goes out, so scroll events that arrive meanwhile do not start
        // another request.
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("page", String.valueOf(page));
        ApiClient2.getRepaymentPlan(this, params, new ApiCallback<LoanRepayment>(LoanRepayment.class, false) {
            @Override
            public void onResult(ApiResult<LoanRepayment> result, Call call, Response response) {
                loading = false;
                // Runs on every result, good or bad, before the data is checked.
                showLoadingTip();
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else if (result.getData() != null && result.getData().getData() != null) {
                    // Page 1 replaces the list and later pages are added after it. A failed result
                    // or null data leaves both plans and currentPage as they were, and an empty
                    // page leaves currentPage.
                    if (page == 1) {
                        plans.clear();
                    }
                    // Example: currentPage is 2 and a request for page 3 returns an empty list.
                    // Nothing is added and currentPage stays 2, so the next scroll to the bottom
                    // asks for page 3 again.
                    if (!result.getData().getData().isEmpty()) currentPage = page;
                    plans.addAll(result.getData().getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Lays out the plans between the header and footer layouts set in setupRecyclerView. Its
     * header and empty bindings do nothing.
     */
    private class RepaymentPlanAdapter extends HeaderFooterAdapter<LoanRepayment.PlansBean> {

        public RepaymentPlanAdapter(Context context, List<LoanRepayment.PlansBean> data) {
            super(context, data);
        }

        @Override
        public int getItemType(LoanRepayment.PlansBean planBean) {
            // Every plan uses the same row layout.
            return R.layout.item_loan_repayment;
        }

        @Override
        public void bindItem(RecyclerViewHolder holder, LoanRepayment.PlansBean planBean, int position) {
            holder.setText(R.id.tv_repayment_date, planBean.getExpected_repay_at());
            holder.setText(R.id.tv_repayment_proname, planBean.getProject_name());
            // The next line puts the interest and service fee into one string, each formatted the
            // same way as this total.
            holder.setText(R.id.tv_repayment_total, CommonUtils.formatMoney(planBean.getExpected_repay_amount()));
            holder.setText(R.id.tv_repayment_fee, String.format("含利息%s，服务费%s",
                    CommonUtils.formatMoney(planBean.getInterest()),
                    CommonUtils.formatMoney(planBean.getFee())));
            holder.setText(R.id.tv_repayment_status, planBean.getStatus_name());
            CodeMap.RepayStatus repayStatus = CodeMap.RepayStatus.get(planBean.getStatus());
            // Only the status colour depends on the code: WAIT_REPAY is orange, OVER_TIME_NOT is
            // red, and any other status is gray.
            switch (repayStatus) {
                case WAIT_REPAY:
                    holder.setTextColor(R.id.tv_repayment_status, ContextCompat.getColor(LoanRepaymentActivity.this.activity, R.color.primary_txt_orange));
                    break;
                case OVER_TIME_NOT:
                    holder.setTextColor(R.id.tv_repayment_status, ContextCompat.getColor(LoanRepaymentActivity.this.activity, R.color.primary_txt_red));
                    break;
                default:
                    holder.setTextColor(R.id.tv_repayment_status, ContextCompat.getColor(LoanRepaymentActivity.this.activity, R.color.primary_txt_gray));
                    break;
            }
        }

        @Override
        public void bindEmpty(RecyclerViewHolder holder) {

        }

        @Override
        public void bindHeader(RecyclerViewHolder holder) {

        }

        @Override
        public void bindFooter(RecyclerViewHolder holder) {
            // The click listener is set again each time the footer is bound.
            holder.setOnClickListener(R.id.btn_repayment_charge, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent rechargeIntent = IntentFactory.createRechargeIntent(LoanRepaymentActivity.this, -1);
                    // The rule for code 1 decides whether recharge may start. Only when apply
                    // returns true does this open the recharge screen, return RESULT_OK to the
                    // caller and close this screen.
                    if (AccountRuleFactory.forCode(1)
                            .apply(LoanRepaymentActivity.this, rechargeIntent)) {
                        startActivity(rechargeIntent);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        }

    }
}
