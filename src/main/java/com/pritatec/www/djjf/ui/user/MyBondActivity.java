/*
 * Shows the signed-in user's investments: summary figures at the top and a paged, filterable list
 * of bonds below. Loading runs as a chain: reloadCategories fetches the filter categories, and
 * only on success does loadBondSummary fill the header. Only when the summary succeeds does
 * loadBondList fetch a page. Pull-to-refresh, load-more and the category popup change pageIndex,
 * hasMore and status, then call loadBondList again. Failed requests raise ErrorPrompts whose codes
 * onPrompt maps back to the step to retry.
 */
package com.pritatec.www.djjf.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.BondItem;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.MyBond;
import com.pritatec.www.djjf.bean.MyTransferCate;
import com.pritatec.www.djjf.bean.TransferCateItem;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.adapter.BondListAdapter;
import com.pritatec.www.djjf.ui.widget.CategoryPopup;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.DefNavbar;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyBondActivity extends BaseV2Activity implements CategoryPopup.OnCategorySelectedListener {

    private ListView bondListView;
    private RelativeLayout noContentLayout;
    private BondListAdapter bondAdapter;
    private MaterialRefreshLayout refreshLayout;
    private TextView lixiMoneyView;
    private TextView balanceView;
    private TextView bondCountView;
    private TextView principalView;

    /**
     * Used as ErrorPrompt codes so that onPrompt can tell which request to retry: transferCateTag
     * retries the bond list and headViewTag retries the summary.
     */
    private final String transferCateTag = "transfer_cate";
    private final String headViewTag = "head_view";
    /**
     * One-based page number sent to the server; set back to 1 on refresh and on a new filter, and
     * raised by one on each load-more.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * bonds holds every page loaded so far for the current filter and is only cleared or extended
     * in place, never reassigned, because it is the list given to BondListAdapter. newBonds holds
     * just the latest page.
     */
    private ArrayList<BondItem.TendersBean> bonds = CollectionUtils.newArrayList();
    private ArrayList<BondItem.TendersBean> newBonds = CollectionUtils.newArrayList();
    private List<TransferCateItem> transferCates = CollectionUtils.newArrayList();

    private CategoryPopup filterPopup;
    /**
     * Category key sent as the status parameter; "0" is the starting filter and also makes
     * onItemSelected show the default "筛选" label.
     */
    private String status = "0";
    /**
     * Set false once a page comes back empty; while false, load-more only stops the spinner and
     * shows a toast instead of requesting.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybond);
        bindViews();
        initBondList();
        // Categories come first, because the summary and the list are only requested after the
        // categories load.
        reloadCategories();
    }

    @Override
    protected void initNavbar(final NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("我的投资");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
        navbar.setRightText("筛选");
        navbar.setRightTextColor(getResources().getColor(R.color.white));
        navbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the category popup below the navbar's right-hand text, which
                // onItemSelected later renames to the chosen category.
                filterPopup.showAsDropDown(((DefNavbar)navbar.getNavbarView()).getRightView());
            }
        });
    }

    protected void bindViews() {
        filterPopup = new CategoryPopup(this);
        filterPopup.setOnCategorySelectedListener(this);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh_mybond);
        bondListView = (ListView) findViewById(R.id.lv_bond);
        lixiMoneyView = (TextView) findViewById(R.id.tv_lixi_money);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        bondCountView = (TextView) findViewById(R.id.tv_bond_count);
        principalView = (TextView) findViewById(R.id.tv_principal);
        // Enables the pull-up gesture that triggers onRefreshLoadMore.
        refreshLayout.setLoadMore(true);
        noContentLayout = (RelativeLayout) findViewById(R.id.ll_no_content);
    }

    protected void initBondList() {
        bondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes bonds directly, so the list must not carry header
                // views that would shift positions.
                BondItem.TendersBean tendersBean = bonds.get(position);
                startActivity(IntentFactory.createPaySetupIntent(MyBondActivity.this, tendersBean
                        .getBorrow_id(), CookieStore.getCookie()));
            }
        });
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down restarts paging at page 1 and clears the end-of-data flag, so the
                // next response replaces bonds rather than appending.
                pageIndex = 1;
                hasMore = true;
                loadBondList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // For example, after page 3 arrives with items, a pull-up asks for page 4; once
                // any page returns empty, further pull-ups make no request.
                if (hasMore) {
                    pageIndex++;
                    loadBondList();
                } else {
                    materialRefreshLayout.finishRefreshLoadMore();
                    AndroidUtils.showToast("已加载全部!");
                }
            }
        });
        bondAdapter = new BondListAdapter(bonds, this);
        bondListView.setAdapter(bondAdapter);
        bondAdapter.notifyDataSetChanged();
    }

    protected void reloadCategories() {
        // Shows the loading state before the chain starts; each step's callback calls
        // showLoadingTip to end it.
        showLoading();
        loadTransferCates();
    }

    public void loadBondSummary() {
        OkGo.get(ApiUrls.userRightsUrl).tag(this).execute(new StringCallback() {

            public void handleSuccess(String s, Call call, Response response) {
                showLoadingTip();
                if (response.isSuccessful() && s != null) {
                    MyBond myBond = new Gson().fromJson(s, MyBond.class);
                    // The FLAG is checked for "T" (success), "N" (not logged in) and "F" (server
                    // failure); any other value changes nothing on screen.
                    if ("T".equals(myBond.getFLAG())) {
                        lixiMoneyView.setText(myBond.getWaitInterest());
                        balanceView.setText(myBond.getAccount().getUseMoneyStr());
                        principalView.setText(myBond.getSumMoney() + "");
                        bondCountView.setText(myBond.getCount() + "");
                        // Starts the first bond page only after the header has been filled, which
                        // keeps the load order in the overview.
                        loadBondList();
                    }
                    if ("N".equals(myBond.getFLAG())) {
                        startLoginActivity();
                        showPrompt(ErrorPrompt.LOGIN_PROMPT, "请您登录后查看");
                    }
                    if ("F".equals(myBond.getFLAG())) {
                        // This prompt carries headViewTag, so tapping it re-runs only the summary
                        // request.
                        showPrompt(new ErrorPrompt(headViewTag), "系统异常, 请重新加载!");
                    }
                }
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleSuccess(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showLoadingTip();
                showPrompt(ErrorPrompt.RELOAD_PROMPT, "网络异常, 请重新加载!");
            }
        });
    }

    public void loadBondList() {
        HttpParams params = new HttpParams();
        // Paging and filter values are read at send time, so callers set pageIndex, hasMore and
        // status before calling.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("status", status);
        OkGo.get(ApiUrls.myTransferListUrl).tag(this).params(params).execute(new StringCallback() {

            public void handleSuccess(String s, Call call, Response response) {
                showLoadingTip();
                // Hides the empty-state view first; it is shown again below only when page 1 comes
                // back empty.
                setNoContentVisible(false);
                BondItem bondItem = new Gson().fromJson(s, BondItem.class);
                if (bondItem != null) {
                    if (bondItem.isSuccess()) {
                        newBonds = ((ArrayList<BondItem.TendersBean>) bondItem.getBorrowList());
                        Log.d("tendersMore", String.valueOf(newBonds == null ? 0 : newBonds.size()));
                        // Page 1 replaces the whole list, both on refresh and on a new filter, so
                        // old results are dropped before adding.
                        if (pageIndex == 1) bonds.clear();
                        if (CollectionUtils.isNotEmpty(newBonds) && newBonds.size() > 0) {
                            bonds.addAll(newBonds);
                        } else {
                            // An empty or missing page means there is no more data; on page 1 this
                            // also means the filter has no items at all, so the empty view is
                            // shown.
                            hasMore = false;
                            if (pageIndex == 1)
                                setNoContentVisible(true);
                        }
                        // Page 1 invalidates the adapter because the list was rebuilt; later pages
                        // only append, so a changed notification is enough.
                        if (pageIndex == 1) {
                            bondAdapter.notifyDataSetInvalidated();
                        } else {
                            bondAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A null parse result counts as a network failure; the prompt's tag makes
                    // onPrompt retry just this list request.
                    showPrompt(new ErrorPrompt(transferCateTag), "网络异常, 请重新加载");
                }

                // Both spinners are stopped after every response, whichever gesture started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleSuccess(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                showLoadingTip();
                showPrompt(new ErrorPrompt(transferCateTag), "网络异常, 请重新加载");
            }
        });

    }

    public void loadTransferCates() {
        // The category request goes through UserManager rather than straight through OkGo like the
        // other two loads.
        UserManager.postUserRequestAlt(MyBondActivity.this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleSuccess(s, call, response);
            }

            public void handleSuccess(String s, Call call, Response response) {
                MyTransferCate myTransferCate = new Gson().fromJson(s, MyTransferCate.class);
                // The raw FLAG string is mapped to a CodeMap.FLAG value before the switch, and
                // only TRUE continues the load chain.
                CodeMap.FLAG flag = CodeMap.FLAG.get(myTransferCate.getFLAG());
                switch (flag) {
                    case TRUE:
                        transferCates = myTransferCate.getTransferCate();
                        filterPopup.setCategories(transferCates);
                        // Hands off to the summary, which in turn starts the bond list.
                        loadBondSummary();
                        break;
                    case FAILURE:
                        showPrompt(ErrorPrompt.RELOAD_PROMPT, "获取投资分类失败, 请重新加载!");
                        break;
                    case NOLOG:
                        showPrompt(ErrorPrompt.LOGIN_PROMPT, "请您登录后查看!");
                        startLoginActivity();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showLoadingTip();
                showPrompt(ErrorPrompt.RELOAD_PROMPT, "网络异常, 请重新加载!");
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests this class tagged with the activity, so their callbacks do not
        // touch views after destroy.
        OkGo.getInstance().cancelTag(this);
    }

    // Retries the request that belongs to the prompt's code
    @Override
    public void onPrompt(ErrorPrompt errorPrompt) {
        // The transfer tag retries only the list, the header tag only the summary, and
        // RELOAD_PROMPT restarts the whole chain from the categories.
        super.onPrompt(errorPrompt);
        if (errorPrompt.getCode() == ErrorPrompt.LOGIN_PROMPT.getCode()) {
            startLoginActivity();
        } else if (transferCateTag.equals(errorPrompt.getCode())) {
            loadBondList();
        } else if (headViewTag.equals(errorPrompt.getCode())) {
            loadBondSummary();
        } else if (ErrorPrompt.RELOAD_PROMPT.getCode().equals(errorPrompt.getCode())) {
            reloadCategories();
        }
    }

    @Override
    public void onItemSelected(View v, int position) {
        // Resets paging like a pull-down refresh, so the new filter's first page replaces the
        // list.
        pageIndex = 1;
        hasMore = true;
        showLoading();
        TransferCateItem category = transferCates.get(position);
        status = category.getKey();
        // The default key "0" brings back the generic label; any other key shows that category's
        // name on the navbar button.
        getNavbar().setRightText("0".equals(status) ? "筛选" : category.getValue());
        loadBondList();
    }

    public void setNoContentVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden empty view takes no space.
        noContentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
