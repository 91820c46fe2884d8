/*
 * Shows a paged, filterable list of projects. Loading starts in requestFilters, which fetches the
 * filter conditions, resets each one to its first option, hands them to the category sift view and
 * then calls loadPage for page 1. A failed filter load posts a retry prompt keyed by
 * filterListKey. The loadPage callback replaces the rows on page 1 and appends them on later
 * pages. Pull-to-refresh, a new filter selection and scrolling to the last row each lead to
 * further loadPage calls, and requestSeq makes sure only the newest reply is applied.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.FilterCondition;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.bean.ViewFilterConditionItem;
import com.pritatec.www.djjf.bean.invest.Filter;
import com.pritatec.www.djjf.bean.invest.FilterProject;
import com.pritatec.www.djjf.bean.invest.InvestModelMapper;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.adapter.InvestListAdapter;
import com.pritatec.www.djjf.view.CategorySiftView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Listens to its own list's scroll state to fetch further pages, and to the sift view for filter
 * changes.
 */
public class InvestListFragment extends BaseTipFragment implements AbsListView.OnScrollListener,
        CategorySiftView.OnTypeSelectedListener {
    @BindView(R.id.categorySiftView)
    CategorySiftView categorySiftView;
    @BindView(R.id.lv_fragment)
    ListView lv;
    @BindView(R.id.refresh_category)
    MaterialRefreshLayout refresh_category;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;

    /**
     * Retry code for a failed filter load. onPrompt compares against it to decide between reloading
     * the filters and reloading only the list.
     */
    private final String filterListKey = "filterList";
    /**
     * Page sent in the next request; the value 1 means a fresh list, and its reply clears
     * projectItems before adding rows.
     */
    private int pageIndex = 1;
    /**
     * Index of the last visible row. onScroll updates it and onScrollStateChanged reads it to
     * detect that the end has been reached.
     */
    private int lastVisiblePosition;
    /**
     * Handed to the adapter at setup and changed in place, never reassigned; the adapter is told
     * to redraw after each change.
     */
    private List<FloorHomeProjectItem> projectItems = CollectionUtils.newArrayList();
    private ArrayList cachedItems = CollectionUtils.newArrayList();
    private InvestListAdapter adapter;
    /**
     * Read from the "type" argument; the value "jump" skips list setup and filter loading in
     * onCreateView.
     */
    private String projectType = "";
    /**
     * Filter conditions from the server or from the sift view; the selected option of each one
     * feeds the page request.
     */
    private List<ViewFilterConditionItem> filterConditions = CollectionUtils.newArrayList();
    private boolean firstLoad = true;
    /**
     * Cleared when a page comes back empty, which stops scroll paging until a refresh or a new
     * filter sets it again.
     */
    private boolean hasMore = true;
    /**
     * True while the latest page request is pending. Only the latest request's response is applied.
     */
    private boolean loading = false;
    /**
     * Incremented by each loadPage call; a callback whose captured id differs from it returns
     * early. For example, with requests 1 and 2 in flight, the reply to 1 is dropped and loading
     * stays true until reply 2 arrives.
     */
    private int requestSeq = 0;


    /**
     * Stores the project type under "type", where readArguments reads it back in onCreateView.
     */
    public static InvestListFragment newInstance(String type) {
        InvestListFragment fragment = new InvestListFragment();
        Bundle args = new Bundle();
        args.putString("type", type); //项目类型
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        readArguments();
        // With type "jump", neither the filters nor the list listeners are set up.
        if (!projectType.equals("jump")) {
            initContentLayout(true);
            setupList();
        }

        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item, container, false);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            projectType = arguments.getString("type");
        }
    }

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    //初始化事件处理及布局控件
    protected void setupList() {
        categorySiftView.setOnSelectedListener(this);
        refresh_category.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts from page 1 and re-enables paging, so the reply replaces the
                // old rows.
                pageIndex = 1;
                hasMore = true;
                loadPage();
            }

        });

        adapter = new InvestListAdapter(getActivity(), projectItems);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes projectItems directly, so the list has no header rows. Any
                // other ClickStatus value matches neither case, and nothing happens.
                FloorHomeProjectItem projectItem = projectItems.get(position);
                CodeMap.ClickStatus clickStatus = CodeMap.ClickStatus.get(projectItem.getCanClick());
                switch (clickStatus) {
                    case UNCLICK:
                        AndroidUtils.showToast("项目不可查看");
                        break;
                    case CANCLICK:
                        //项目跳转
                        getContext().startActivity(IntentFactory.createProductDetailIntent(getContext(), projectItem));
                        ((Activity) getContext()).overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                        break;
                }
            }
        });

    }

    //    初始化可变化的内容视图
    protected void initContentLayout(boolean showLoading) {
        // showLoading only decides whether showLoadFailed runs first; the filters are requested
        // either way.
        if (showLoading) {
            showLoadFailed();
        }
        requestFilters();

    }

    public void loadPage() {
        RequestParams params = new RequestParams();
        params.put("type", projectType);
        params.put("pageIndex", pageIndex);
        //拼接筛选条件
        for (int i = 0; i < filterConditions.size(); i++) {
            ViewFilterConditionItem filter = filterConditions.get(i);
            ViewFilterConditionItem.FilterItem selectedType = filter.getSelectedType();
            String key = selectedType.getKey();
            params.put(filter.getType(), key);
        }

        // Request body for getFilteredProjects: the page, the type and the selected key of the
        // repay-mode, rate and date filters. Each of these keys is "" when no such filter is held.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageIndex));
        map.put("productType", projectType);
        map.put("repaymentMethod", getFilterKey(CodeMap.ProjectFilterType.REPAY_MODE));
        map.put("earningLimit", getFilterKey(CodeMap.ProjectFilterType.RATE));
        map.put("timeLimit", getFilterKey(CodeMap.ProjectFilterType.DATE));

        // Both values are captured now, because later calls change the pageIndex and requestSeq
        // fields before the reply arrives.
        final int requestedPage = pageIndex;
        final int requestId = ++requestSeq;
        loading = true;
        InvestApi.getFilteredProjects(getActivity(), map, new ApiCallback<FilterProject>(FilterProject.class) {
            @Override
            public void onResult(ApiResult<FilterProject> result, Call call, Response response) {
                // A newer loadPage has started, so this reply must not touch the list or the
                // loading flag.
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                showContent();
                if (!result.isOk()) {
                    showMessage(result.getMsg());
                    refresh_category.finishRefresh();
                } else {
                    FilterProject data = result.getData();
                    if (data != null && data.getData() != null) {

                        List<FloorHomeProjectItem> newDatas = InvestModelMapper.INSTANCE.mapProjectList(data.getData());
                        //刷新
                        if (newDatas != null && requestedPage == 1) {
                            projectItems.clear();
                        }
                        projectItems.addAll(newDatas);
                        hasMore = !newDatas.isEmpty();
                        adapter.notifyDataSetChanged();
                    }
                    refresh_category.finishRefresh();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A stale failure is ignored the same way as a stale result; a current failure
                // leaves the rows as they were and shows the empty view.
                if (requestId != requestSeq) {
                    return;
                }
                loading = false;
                showContent();
                showEmpty();
                refresh_category.finishRefresh();
            }
        });
    }

    /**
     * Returns the selected key of the first held filter whose type string equals filterType's
     * code, or "" when none matches, for example before the filters have loaded.
     */
    private String getFilterKey(CodeMap.ProjectFilterType filterType) {
        for (ViewFilterConditionItem filter : filterConditions) {
            if (String.valueOf(filterType.getCode()).equals(filter.getType())) {
                return filter.getSelectedType().getKey();
            }
        }
        return "";
    }

    //刷新筛选条件
    public void resetFilterSelection() {
        // Selects the first option of each filter, so every filter's data list needs at least one
        // entry.
        for (int i = 0; i < filterConditions.size(); i++) {
            ViewFilterConditionItem filter = filterConditions.get(i);
            filter.setSelectedType(filter.getData().get(0));
        }
    }

    //获取筛选条件
    public void requestFilters() {
        InvestApi.getFilters(getActivity(), new ApiCallback<Filter>(Filter.class) {
            @Override
            public void onResult(ApiResult<Filter> result, Call call, Response response) {
                // A reply that is not ok, or has no data, posts a prompt with filterListKey, so
                // that onPrompt reloads the filters rather than the list.
                if (!result.isOk() || result.getData() == null) {
                    showRetry(new ErrorPrompt(filterListKey, "重新加载", R.mipmap.no_network), "");
                    showContent();
                    return;
                }
                FilterCondition filterCondition = InvestModelMapper.INSTANCE.mapFilter(result.getData());
                // If mapping yields null, no page is requested and only the content view is shown.
                if (filterCondition != null) {
                    filterConditions = filterCondition.getLimit();
                    // An empty condition list is treated like a failed load.
                    if (CollectionUtils.isEmpty(filterConditions)  || filterConditions.size() <=0) {
                        showRetry(new ErrorPrompt(filterListKey, "重新加载", R.mipmap.no_network), "");
                        showContent();
                        return;
                    }
                    // Selection must be reset before the sift view gets the list and before the
                    // first page request, because loadPage reads getSelectedType on every
                    // filter.
                    resetFilterSelection();
                    categorySiftView.setTypeList(filterConditions);
                    loadPage();
                }
                showContent();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showContent();
                showRetry(new ErrorPrompt(filterListKey, "重新加载", R.mipmap.no_network), "");
            }
        });
    }

    //    销毁页面或取消请求
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged with this fragment instance.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page when scrolling stops with the last row visible, more pages may exist
        // and nothing is loading. For example, with 20 rows and last visible index 19, 19 + 1 ==
        // 20, so pageIndex moves on by one.
        if (scrollState == SCROLL_STATE_IDLE
                && lastVisiblePosition + 1 == projectItems.size()
                && hasMore
                && !loading) {
            pageIndex++;
            loadPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for onScrollStateChanged, which receives no position of its own.
        lastVisiblePosition = view.getLastVisiblePosition();
        Log.d("lastVisibleItem", String.valueOf(lastVisiblePosition));
    }


    @Override
    public void onPrompt(ErrorPrompt errorPrompt) {
        // A prompt keyed by filterListKey restarts from the filters; any other code reloads the
        // current page.
        if (errorPrompt.getCode().equals(filterListKey)) {
            //加载筛选条件
            initContentLayout(true);
        } else {
            //加载列表
            loadPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible the filters are fetched again, which resets every
        // selection to its first option and reloads page 1.
        loadIfNeeded();
    }

    /**
     * Reloads the filters and the list each time isHidden() returns false.
     */
    private void loadIfNeeded() {
        if (!(isHidden())) {
            initContentLayout(true);
        }
    }

    @Override
    public void onTypeSelected(List<ViewFilterConditionItem> filterList) {
        // A new filter selection restarts paging. The received list replaces the held conditions
        // and loadPage uses it at once.
        hasMore = true;
        pageIndex = 1;
        filterConditions = filterList;
        showLoadFailed();
        loadPage();
    }
}
