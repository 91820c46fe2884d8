/*
 * Lists the user's loan records with pull-to-refresh and load-more, and opens a record's detail
 * when its row is tapped. loadLoans fetches the page in pageIndex, parses the JSON reply and
 * appends its records to loans, the list the adapter shows. The hasMore value in the reply decides
 * whether load-more stays on. A pull-to-refresh resets paging, clears the list and reloads, and
 * refreshGeneration lets replies from before that reset be ignored. The navbar's right button
 * opens RepaymentActivity.
 */
package com.pritatec.www.djjf.ui.loan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient2;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.LoanList;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.adapter.BorrowRecordAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyLoanActivity extends BaseV2Activity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_loan)
    ListView lv;
    @BindView(R.id.refresh_myloan)
    MaterialRefreshLayout refreshMyloan;

    private List<LoanList.BorrowRecord> loans = CollectionUtils.newArrayList();
    private BorrowRecordAdapter adapter;
    /**
     * Set from each good reply. Load-more only advances the page while this is true.
     */
    private boolean hasMore = false;
    /**
     * Counts from 1. Each load-more raises it by one before its request, and each refresh sets it
     * back to 1.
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
        setContentView(R.layout.activity_my_loan);
        ButterKnife.bind(this);
        setupListView();
        // The first load uses pageIndex 1 and generation 0.
        loadLoans();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("借款记录");
        navbar.setRightText("还款计划");
        navbar.setRightTextColor(getResources().getColor(R.color.white));
        navbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MyLoanActivity.this, RepaymentActivity.class);
            }
        });
    }

    /**
     * 初始化下拉刷新和列表
     */
    public void setupListView() {
        refreshMyloan.setLoadMore(true);
        refreshMyloan.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Order matters here. Paging and the generation are reset, and the list emptied,
                // before loadLoans runs, so the new request asks for page 1 and any reply still
                // pending from before is dropped.
                pageIndex = 1;
                refreshGeneration++;
                hasMore = true;
                refreshMyloan.setLoadMore(hasMore);
                showLoading();
                loans.clear();
                adapter.notifyDataSetChanged();
                loadLoans();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                if (hasMore) {
                    pageIndex++;
                    loadLoans();
                }
            }
        });
        adapter = new BorrowRecordAdapter(this, loans);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }


    /**
     * 加载页面数据
     */
    public void loadLoans() {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        // Captured now so the callback can compare it with the value when the reply arrives.
        // Example: a load-more for page 3 starts at generation 0, then the user refreshes and the
        // generation becomes 1. When the page 3 reply arrives it is ignored, instead of being
        // added after the fresh page 1.
        final int requestGeneration = refreshGeneration;
        ApiClient2.getBorrowList(this, params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                showLoadingTip();
                LoanList loanList = new Gson().fromJson(s, LoanList.class);
                CodeMap.FLAG flag = CodeMap.FLAG.get(loanList.getFLAG());
                switch (flag) {
                    case TRUE:
                        List<LoanList.BorrowRecord> array = loanList.getBorrowRecord();
                        // An empty first page shows the no-content placeholder instead of an empty
                        // list. A later page just adds its records.
                        if (pageIndex == 1 && CollectionUtils.isEmpty(array)) {
                            showPromptWithImage(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "", R.mipmap.no_content_bg), "");
                        } else {
                            loans.addAll(array);
                        }
                        hasMore = loanList.isHasMore();
                        refreshMyloan.setLoadMore(hasMore);
                        adapter.notifyDataSetChanged();
                        // Every branch ends both the refresh and the load-more animations, because
                        // a reply may answer either kind of request.
                        refreshMyloan.finishRefreshLoadMore();
                        refreshMyloan.finishRefresh();
                        break;
                    case FAILURE:
                        showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_network), "");
                        refreshMyloan.finishRefreshLoadMore();
                        refreshMyloan.finishRefresh();
                        break;
                    case NOLOG:
                        // A not-logged-in reply sends the user to the login screen.
                        startLoginActivity();
                        refreshMyloan.finishRefreshLoadMore();
                        refreshMyloan.finishRefresh();
                        break;
                    default:
                        refreshMyloan.finishRefreshLoadMore();
                        refreshMyloan.finishRefresh();
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network and HTTP failures arrive here, not in onSuccess. This path has no
                // generation check, so it runs for any request that fails.
                super.onError(call, response, e);
                showLoadingTip();
                showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.defaultType(), "重新加载", R.mipmap.no_network), "");
                refreshMyloan.finishRefreshLoadMore();
                refreshMyloan.finishRefresh();
            }
        });
    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {
        super.onPrompt(prompt);
        // When the base class reports a prompt action, the list is refreshed automatically.
        refreshMyloan.autoRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as an index into loans, since no header rows are added
        // to the list view here.
        startActivity(IntentFactory.createLoanDetailIntent(this, loans.get(position).getId()));
    }
}
