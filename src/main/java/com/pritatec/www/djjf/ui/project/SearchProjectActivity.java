/*
 * Searches projects by keyword and shows them in a paged list. Pressing enter or search resets to
 * page 1 and calls searchProjects, which sends the page and the current text. Page 1 replaces the
 * shared items list and later pages append to it. An empty first page shows an empty-content
 * image, and an empty later page sets hasMore to false. Scrolling to the bottom while idle loads
 * the next page or reports that all projects are shown. Clearing the box brings back the starting
 * prompt, and tapping an item opens its detail if the item may be clicked.
 */
package com.pritatec.www.djjf.ui.project;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.FloorHomeProjectItem;
import com.pritatec.www.djjf.bean.invest.InvestModelMapper;
import com.pritatec.www.djjf.bean.invest.SearchProject;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.ui.adapter.InvestListAdapter;
import com.pritatec.www.djjf.view.ClearEditText;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class SearchProjectActivity extends BaseV2Activity implements AbsListView.OnScrollListener, ClearEditText.OnClearListener {

    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.lv_fragment)
    ListView lv;
    @BindView(R.id.activity_search_project)
    RelativeLayout activitySearchProject;

    private InvestListAdapter adapter;
    /**
     * Holds only the most recent page after mapping; the full list lives in items.
     */
    private ArrayList searchResults;
    /**
     * page, hasMore and loading are shared between searchProjects and the scroll listener to
     * control paging.
     */
    private int page = 1;
    private boolean hasMore = true;
    private boolean loading;
    /**
     * The adapter is built on this same list, so results are added to it in place and then the
     * adapter is notified.
     */
    private ArrayList items = CollectionUtils.newArrayList();
    /**
     * Written in onScroll and read when scrolling stops to decide whether the list end has been
     * reached.
     */
    private int lastVisiblePosition;
    private String keyword;
    private TextView cancelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project);

        ButterKnife.bind(this);
        initSearchViews();
        // Shows the starting hint before any search is made.
        showPromptWithImage(new ErrorPrompt(ErrorPrompt.RELOAD_PROMPT.getCode(), "", 0), "请输入关键字搜索！");
        // Opens the soft keyboard on the search box once, 200 ms after creation.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etSearch, 0);
            }
        }, 200);
    }

    @Override
    protected void initNavbar(NavbarController controller) {
        super.initNavbar(controller);
        View headViews = View.inflate(this, R.layout.search_custom_head, null);
        cancelView = (TextView) headViews.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The custom head fills the navbar, and its cancel text acts as the back button.
        controller.setNavbarView(headViews, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean isTitleWhite() {
        return true;
    }

    protected void initSearchViews() {
        etSearch.setOnKeyListener(new View.OnKeyListener() {// 输入完后按键盘上的搜索键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN triggers the search, so one key press runs it once; returning
                // false leaves the event unconsumed.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {// 修改回车键功能
                    page = 1;
                    hasMore = true;
                    showLoading();
                    searchProjects();
                }
                return false;
            }
        });
        etSearch.setOnWhitoutTextChange(this);
        adapter = new InvestListAdapter(SearchProjectActivity.this, items);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv.setOnScrollListener(this);
        etSearch.setOnWhitoutTextChange(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position indexes items directly, so it must match the adapter's order.
                FloorHomeProjectItem item = (FloorHomeProjectItem) items.get(position);
                CodeMap.ClickStatus mClickStatus = CodeMap.ClickStatus.get(item.getCanClick());
                switch (mClickStatus) {
                    case CANCLICK:
                        startActivity(IntentFactory.createProductDetailIntent(SearchProjectActivity.this, item));
                        overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                        break;
                    case UNCLICK:
                        AndroidUtils.showToast("项目不可查看");
                        break;
                }
            }
        });
    }

    public void searchProjects() {
        // The keyword is read on each call, so later pages use whatever text is in the box at that
        // time.
        keyword = etSearch.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("borrowKey", keyword);
        // Cleared in onResult so the scroll listener will not start another page while one is in
        // flight.
        loading = true;

        InvestApi.searchProjects(this, params, new ApiCallback<SearchProject>(SearchProject.class) {
            @Override
            public void onResult(ApiResult<SearchProject> result, Call call, Response response) {
                loading = false;
                showLoadingTip();
                if (!result.isOk()) {
                    // A failed later page is rolled back, e.g. page 3 failing returns to 2, so the
                    // next scroll to the bottom asks for 3 again.
                    if (page > 1) {
                        page--;
                    }
                    AndroidUtils.showToast(result.getMsg());
                } else if (result.getData() != null && result.getData().getData() != null) {
                    searchResults = (ArrayList) InvestModelMapper.INSTANCE.mapProjectList(result.getData().getData());
                    if (CollectionUtils.isNotEmpty(searchResults) && searchResults.size() > 0) {
                        showLoadingTip();
                        if (page == 1) {
                            items.clear();
                            items.addAll(searchResults);
                        } else {
                            items.addAll(searchResults);
                        }
                    } else {
                        if (page == 1) {
                            ErrorPrompt prompt = new ErrorPrompt(ErrorPrompt.RELOAD_PROMPT.getCode(), "", R.mipmap.no_content_bg);
                            showPromptWithImage(prompt, "");
                            items.clear();
                        } else {
                            // An empty later page ends paging; further scrolls to the bottom only
                            // show the "all shown" toast.
                            hasMore = false;
                        }
                    }
                    // Page 1 invalidates the whole list, while appended pages only signal a
                    // change.
                    if (page == 1) {
                        adapter.notifyDataSetInvalidated();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The bottom is reached when the last visible index plus one equals the item count, e.g.
        // index 19 of 20 items.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                // 判断滚动到底部
                && lastVisiblePosition + 1 == adapter.getCount() && !loading) {
            if (hasMore) {
                page++;
                searchProjects();
            } else {
                AndroidUtils.showToast("已显示全部项目");
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisiblePosition = absListView.getLastVisiblePosition();
    }

    @Override
    public void onClear() {
        // Uses the same starting hint and no image as onCreate.
        ErrorPrompt prompt = new ErrorPrompt(ErrorPrompt.RELOAD_PROMPT.getCode(), "", 0);
        showPromptWithImage(prompt, "请输入关键字搜索！");
    }

}
