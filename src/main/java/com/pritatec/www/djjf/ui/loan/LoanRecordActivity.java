/*
 * Shows the signed-in user's loan project history as a paged, pull-to-refresh list and maps each
 * project's numeric status to a display label and color. Page 1 is requested on every resume and
 * on every pull-down, and scrolling to the bottom requests the page after currentPage. The
 * activity owns the records list and hands it to RecordAdapter; the request callback changes that
 * list and then notifies the adapter. The static status table from buildStatusList is searched
 * through findStatus here and from LoanRecordDetailActivity, where the status group decides which
 * actions appear.
 */
package com.pritatec.www.djjf.ui.loan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.pritatec.www.djjf.base.EmptyStateAdapter;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.loan.LoanRecord2;
import com.pritatec.www.djjf.bean.loan.LoanRecord2.RecordBean;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.UiUtils;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoanRecordActivity extends BaseV2Activity {

  @BindView(R.id.swipe_listview) SwipeRefreshLayout mSwipe;
  @BindView(R.id.rv_listview) RecyclerView mRvList;

  /**
   * Only ever changed in place, by clear and addAll in the request callback, and the adapter is
   * notified after each change.
   */
  private List<RecordBean> records = new ArrayList<RecordBean>();
  private RecordAdapter adapter;
  /**
   * Holds the last page that returned data, or page 1 after a refresh; the scroll listener
   * requests currentPage + 1.
   */
  private int currentPage; // 当前页
  /**
   * Stays true while a request is in flight, so the many onScrolled events at the bottom of the
   * list don't start duplicate page requests.
   */
  private boolean loading;

  private static int REQUEST_REPAY = 100;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_list_simple);
    ButterKnife.bind(this);
    setupList();
    showLoading();
  }

  @Override protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first one after onCreate, so the list is reloaded from
    // page 1 when the user returns from the detail or repayment screens.
    loadRecords(1);
  }

  @Override protected void initNavbar(NavbarController navbar) {
    super.initNavbar(navbar);
    navbar.setCenterText("借款记录");
    navbar.setRightText("还款计划");
    navbar.setRightTextColor(ContextCompat.getColor(this, R.color.white));
    navbar.setRightClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent loanRepayment = new Intent(LoanRecordActivity.this, LoanRepaymentActivity.class);
        startActivityForResult(loanRepayment, REQUEST_REPAY);
      }
    });
  }

  /**
   * A RESULT_OK from the repayment plan screen closes this list as well; any other result leaves
   * it open.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == REQUEST_REPAY) {
      finish();
    }
  }

  private void setupList() {
    // 下拉效果
    UiUtils.setupSwipeRefresh(mSwipe);
    mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadRecords(1);
      }
    });

    // 设置内容
    adapter = new RecordAdapter(this, records);
    mRvList.setLayoutManager(new LinearLayoutManager(this));
    mRvList.setAdapter(adapter);
    adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        startActivity(new Intent(LoanRecordActivity.this, LoanRecordDetailActivity.class));
      }
    });
    // Indexes records directly by adapter position, so the position must match the list the
    // adapter shows; the project id goes to the detail screen as a string.
    adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        RecordBean r = records.get(position);
        Intent intent = IntentFactory.createLoanRecordDetailIntent(LoanRecordActivity.this,
            String.valueOf(r.getProjectId()));
        startActivity(intent);
      }
    });
    adapter.setEmptyLayoutId(R.layout.view_list_empty);

    mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Bottom-of-list loads are skipped while a request is still running.
        if (!loading && UiUtils.isScrolledToBottom(recyclerView)) {
          loadRecords(currentPage + 1);
        }
      }
    });
  }

  private void loadRecords(final int page) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("token", UserManager.getToken());
    params.put("page", String.valueOf(page));
    params.put("status", "");
    // Set before the request and cleared in the callback before the result is checked, so a failed
    // response still allows further loads.
    loading = true;
    ApiClient2.getProjectHistories(this, params, new ApiCallback<LoanRecord2>(LoanRecord2.class, false) {
      @Override
      public void onResult(ApiResult<LoanRecord2> result, Call call, Response response) {
        showLoadingTip();
        mSwipe.setRefreshing(false);
        loading = false;
        if (!result.isOk()) {
          AndroidUtils.showToast(result.getMsg());
        } else {
          // A missing payload returns without touching the list or currentPage; the spinner and
          // the loading flag were already reset above.
          if (result.getData() == null || result.getData().getData() == null) return;
          // A page-1 response replaces the whole list, and later pages are appended.
          if (page == 1) LoanRecordActivity.this.records.clear();

          // currentPage only advances on non-empty pages, so an empty last page leaves it
          // unchanged and the next bottom scroll asks for the same page again. Example:
          // currentPage is 2 and page 3 comes back empty, so currentPage stays 2 and the next
          // scroll requests page 3 again.
          if (page == 1 || !result.getData().getData().isEmpty()) currentPage = page;

          LoanRecordActivity.this.records.addAll(result.getData().getData());
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Binds each record to item_loan_record with the trimmed money amount, the creation date and a
   * status label; with no data it shows the empty layout set in setupList.
   */
  private class RecordAdapter extends EmptyStateAdapter<RecordBean> {

    public RecordAdapter(Context context, List<RecordBean> datas) {
      super(context, datas);
      buildStatusList();
    }

    @Override public void bindEmpty(RecyclerViewHolder holder) {
      holder.setImageResource(R.id.img_empty_label, R.mipmap.icon_empty1);
      holder.setText(R.id.tv_empty_info, "暂无记录");
    }

    @Override public int getItemType(RecordBean record) {
      return R.layout.item_loan_record;
    }

    @Override public void bindItem(RecyclerViewHolder holder, RecordBean record, int position) {
      holder.setText(R.id.tv_record_money, CommonUtils.formatMoneyTrimmed(record.getTargetAmount()));
      holder.setText(R.id.tv_record_date, record.getCreatedAt());

      // Known codes use the table's remark and color, while unknown codes fall back to the
      // server's status name in gray. Example: status 9 matches the group 5 entry and is shown
      // with its remark in colorRepay.
      StatusItem item = findStatus(record.getStatus());
      if (item == null) {
        holder.setText(R.id.tv_record_status, record.getStatusName());
        holder.setTextColorRes(R.id.tv_record_status, R.color.primary_txt_gray_thick);
      } else {
        holder.setText(R.id.tv_record_status, item.getRemark());
        holder.setTextColor(R.id.tv_record_status, item.getColor());
      }
    }
  }

  /**
   * One row of the status table. group collects several server codes that share a remark and
   * color, and it drives which actions the detail screen offers; code is the server status that
   * findStatus matches.
   */
  public static class StatusItem {
    private int group;
    private int code;
    private String name;
    private String remark;
    private int color;

    public int getGroup() {
      return group;
    }

    public String getRemark() {
      return remark;
    }

    public int getCode() {
      return code;
    }

    public int getColor() {
      return color;
    }

    public StatusItem(int group, int code, String name, String remark, int color) {
      this.group = group;
      this.code = code;
      this.color = color;
      this.name = name;
      this.remark = remark;
    }
  }

  /**
   * Builds a new list on each call. No two entries share a code, so the first match in findStatus
   * is the only match. On the detail screen, groups 3 and 5 show repayment and recharge views,
   * group 6 the last repay date, and group 7 confirm and cancel buttons.
   */
  public static List<StatusItem> buildStatusList() {
    int colorFinished = Color.rgb(84, 163, 40);
    int colorStop = Color.rgb(245, 166, 35);
    int colorDisabled = Color.rgb(116, 116, 116);
    int colorPending = Color.rgb(230, 33, 30);
    int colorNormal = Color.rgb(74, 144, 226);
    int colorRepay = Color.rgb(67, 179, 248);
    int colorCleared = Color.rgb(155, 155, 155);
    int colorRevoked = Color.rgb(199, 199, 199);

    List<StatusItem> items = new ArrayList<StatusItem>();
    items.add(new StatusItem(1, 2, "项目已被拒绝", "项目添加失败", colorDisabled));
    items.add(new StatusItem(2, 3, "投标中", "等待放款", colorNormal));
    items.add(new StatusItem(2, 4, "已满标", "等待放款", colorNormal));
    items.add(new StatusItem(2, 5, "定标已受理", "等待放款", colorNormal));
    items.add(new StatusItem(2, 7, "流标已受理", "等待放款", colorNormal));
    items.add(new StatusItem(2, 31, "待上架", "等待放款", colorNormal));
    items.add(new StatusItem(2, 32, "待售", "等待放款", colorNormal));
    items.add(new StatusItem(2, 33, "募集结束未满标", "等待放款", colorNormal));
    items.add(new StatusItem(2, 34, "暂停销售(已下架)", "等待放款", colorNormal));

    items.add(new StatusItem(3, 6, "已定标", "使用中", colorFinished));

    items.add(new StatusItem(4, 8, "已流标", "已流标", colorDisabled));

    items.add(new StatusItem(5, 9, "还款中", "部分还款", colorRepay));
    items.add(new StatusItem(5, 10, "兑付中", "部分还款", colorRepay));

    items.add(new StatusItem(6, 11, "已兑付", "已还清", colorCleared));

    items.add(new StatusItem(7, 1, "项目添加待确认", "待确认", colorPending));
    items.add(new StatusItem(7, 35, "平台审核通过", "待确认", colorPending));

    items.add(new StatusItem(8, 45, "借款人撤销借款", "已撤销", colorRevoked));

    return items;
  }

  /**
   * Built once when the class loads and shared by both activities through findStatus.
   */
  public static List<StatusItem> statusList = buildStatusList();

  /**
   * Scans the table in order and returns null when no entry matches; callers treat null as "show
   * the server's status name".
   */
  public static StatusItem findStatus(int code) {
    for (StatusItem statusItem : statusList) {
      if (code == statusItem.getCode()) return statusItem;
    }
    return null;
  }
}
