/*
 * Shows a paged repayment schedule in a ListView with pull-to-refresh and load-more. onCreate
 * binds the views, builds the list and its hidden footer, and requests page 1; a refresh resets to
 * page 1 and clears the rows, while load-more asks for the next page only while the last response
 * said more pages exist. Each request captures refreshGeneration, and its callback drops the
 * response if a refresh has happened since. A successful response is parsed with Gson and routed
 * by its FLAG to append rows, show an empty prompt, open login, or show a retry prompt. Tapping
 * that retry prompt triggers the layout's autoRefresh.
 */
package com.pritatec.www.djjf.ui.loan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient2;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.RepaymentList;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.adapter.RepaymentAdapter2;
import com.pritatec.www.djjf.ui.pay.RechargeActivity;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 还款计划
 */
public class RepaymentActivity extends BaseV2Activity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_repay)
    ListView lvRepay;
    @BindView(R.id.refresh_repay)
    MaterialRefreshLayout refreshRepay;

    /**
     * The same list instance is handed to the adapter, and it is cleared and appended to in place
     * rather than replaced.
     */
    private List<RepaymentList.Repayment> repayments = CollectionUtils.newArrayList();
    private Button rechargeButton;
    private View footerView;
    private RepaymentAdapter2 repaymentAdapter;
    /**
     * Taken from the last response's isHasMore. It starts false, so load-more gestures before the
     * first response arrives request nothing.
     */
    private boolean hasMore = false;
    /**
     * 1-based page number sent as "pageIndex". The callback reads this field when the response
     * arrives, and page 1 is the case that adds the extra first entry or shows the empty prompt.
     */
    private int pageIndex = 1;
    /**
     * Bumped by each pull-to-refresh. Responses to requests made before the latest refresh are
     * dropped.
     */
    private int refreshGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment);
        ButterKnife.bind(this);
        setupListView();
        // The overlay is cleared by showLoadingTip in both the success and the error callback.
        showLoading();


        loadRepayments();


    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("还款计划");
    }

    public void setupListView() {

        // Load-more is enabled here, but onRefreshLoadMore only loads once hasMore has been set
        // true.
        refreshRepay.setLoadMore(true);

        refreshRepay.setMaterialRefreshListener(
                new MaterialRefreshListener() {
                    @Override
                    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                        pageIndex = 1;
                        // The generation is bumped before loadRepayments captures it, so any
                        // request still in flight from before this refresh has its response
                        // ignored.
                        refreshGeneration++;
                        hasMore = true;
                        refreshRepay.setLoadMore(hasMore);

                        // Rows are cleared and the adapter invalidated before the reload, so the
                        // list is empty until page 1 returns.
                        repayments.clear();

                        rechargeButton.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);

                        repaymentAdapter.notifyDataSetInvalidated();

                        loadRepayments();
                    }

                    @Override
                    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                        super.onRefreshLoadMore(materialRefreshLayout);

                        // Example: page 1 returned hasMore true, so pageIndex becomes 2 and page 2
                        // is requested; once a response reports hasMore false, further gestures do
                        // nothing.
                        if (hasMore) {
                            pageIndex++;
                            loadRepayments();
                        }
                    }
                }
        );

        // Inflated with no parent and kept hidden until the last page is loaded. It is added
        // before setAdapter, which older ListView versions require for footers.
        footerView = LayoutInflater.from(this).inflate(R.layout.repayment_footer_view, null);

        rechargeButton = (Button) footerView
                .findViewById(R.id.btn_recharge);

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RepaymentActivity.this, RechargeActivity.class);
            }
        });

        footerView.setVisibility(View.GONE);
        lvRepay.addFooterView(footerView);

        repaymentAdapter = new RepaymentAdapter2(this, repayments);

        lvRepay.setAdapter(repaymentAdapter);

        lvRepay.setOnItemClickListener(this);

        repaymentAdapter.notifyDataSetChanged();
    }

    public void loadRepayments() {


        RequestParams params = new RequestParams();

        params.put("pageIndex", pageIndex);
        // Example: a request made at generation 0 returns after the user has refreshed (generation
        // 1); 0 != 1, so that response is dropped.
        final int requestGeneration = refreshGeneration;


        ApiClient2.getRepaymentList(this, params, new StringCallback() {

                    @Override
                    public void onSuccess(String body, Call call, Response response) {

                        handleResponse(body, call, response);
                    }

                    public void handleResponse(String body, Call call, Response response) {

                        // A dropped response also skips the finishRefresh calls below; the newer
                        // request's response ends the indicator instead.
                        if (requestGeneration != refreshGeneration) {
                            return;
                        }
                        showLoadingTip();
                        Gson gson = new Gson();

                        RepaymentList repaymentsList = gson.fromJson(body, RepaymentList.class);

                        switch (CodeMap.FLAG.get(repaymentsList.getFLAG())) {
                            case TRUE: {

                                List<RepaymentList.Repayment> list = repaymentsList.getRepaymentList();

                                // An empty first page adds no rows and shows the empty-content
                                // image prompt instead.
                                if (pageIndex == 1 && CollectionUtils.isEmpty(list)) {

                                    showPromptWithImage(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(),
                                            "", R.mipmap.no_content_bg), "");

                                } else {
                                    if (pageIndex == 1) {
                                        // On page 1, an extra entry from createRepayment is placed
                                        // before the server rows.
                                        repayments.add(RepaymentList.Repayment.createRepayment());
                                    }
                                    repayments.addAll(list);
                                }


                                hasMore = repaymentsList.isHasMore();

                                refreshRepay.setLoadMore(hasMore);

                                // On the last page, both the footer and its recharge button are
                                // shown. Otherwise only the button is hidden, and the footer keeps
                                // whatever visibility it already had.
                                if (!hasMore) {

                                    rechargeButton.setVisibility(View.VISIBLE);
                                    footerView.setVisibility(View.VISIBLE);

                                } else {

                                    rechargeButton.setVisibility(View.GONE);

                                }
                                repaymentAdapter.notifyDataSetChanged();
                            }
                            break;
                            case NOLOG: {

                                startLoginActivity();
                            }
                            break;
                            case FAILURE: {

                                showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(),
                                        "重新加载", R.mipmap.no_network), "");

                            }
                            break;
                            default:
                                break;
                        }

                        // Both indicators are ended, because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        refreshRepay.finishRefreshLoadMore();
                        refreshRepay.finishRefresh();
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The error path always shows the retry prompt and stops both indicators.
                        // The rows already loaded are left in place.
                        super.onError(call, response, e);

                        showLoadingTip();
                        showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(),
                                "重新加载", R.mipmap.no_network), "");

                        refreshRepay.finishRefreshLoadMore();
                        refreshRepay.finishRefresh();
                    }
                });
    }

    /**
     * Item clicks are received but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {
        super.onPrompt(prompt);

        // Retrying calls the layout's autoRefresh, so the reload goes through the same reset path
        // as a pull-to-refresh.
        refreshRepay.autoRefresh();
    }
}
