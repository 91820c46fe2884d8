/*
 * Lists the user's invite records page by page in a pull-to-refresh list. The refresh listener and
 * loadRecords share pageIndex, hasMore and records. A pull-down resets them and loads page 1. A
 * pull-up asks for the next page while hasMore is true. Each successful response appends its rows
 * to records, which backs the adapter. Only the first load shows the loading view.
 */
package com.pritatec.www.djjf.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.SystemApi;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.InviteRecordList;
import com.pritatec.www.djjf.bean.RequestParams;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.ui.adapter.InviteRecordAdapter;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InviteRecordActivity extends BaseV2Activity {
	@BindView(R.id.lv_invite_record)
	ListView lvInviteRecord;
	@BindView(R.id.refresh_invite_record)
	MaterialRefreshLayout refreshInviteRecord;
	private InviteRecordAdapter adapter;
	/**
	 * Pages are numbered from 1; this holds the page last requested.
	 */
	private int pageIndex = 1;
	/**
	 * Set to false once a page comes back empty, and reset only by a pull-down refresh.
	 */
	private boolean hasMore = true;
	private List<InviteRecordList.InviteDetail> records = CollectionUtils.newArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_record);
		ButterKnife.bind(this);
		setupAdapter();
		setRefreshListener();
		loadRecords(true);
	}

	@Override
	protected void initNavbar(NavbarController navbar) {
		super.initNavbar(navbar);
		navbar.setCenterText("邀请记录");
	}

	public void setupAdapter() {
		// The adapter holds the records list itself, so the list updates whenever records changes
		// and notifyDataSetChanged is called.
		adapter = new InviteRecordAdapter(this, records);
		lvInviteRecord.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void setRefreshListener() {
		refreshInviteRecord.setLoadMore(true);
		refreshInviteRecord.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				// Clears the rows before loading, so page 1 replaces the old rows instead of being
				// added after them.
				pageIndex = 1;
				hasMore = true;
				records.clear();
				adapter.notifyDataSetChanged();
				loadRecords(false);
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				Log.d("hasmore", String.valueOf(hasMore));
				if (hasMore) {
					pageIndex ++;
					loadRecords(false);

				} else {
					AndroidUtils.showToast("已加载全部记录!");
					materialRefreshLayout.finishRefreshLoadMore();
				}
			}
		});
	}

	// Loads one page of invite records; shows the loading view only when asked to
	public void loadRecords(boolean delayShowTip) {
		if (delayShowTip) {
			showLoading();
		}
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		SystemApi.postServiceQueryWithParams(this, params, new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				showLoadingTip();

				// When FLAG maps to TRUE, an empty page ends paging. If records is still empty
				// after that, an empty-content prompt is shown.
				InviteRecordList inviteRecordList = new Gson().fromJson(s, InviteRecordList.class);
				CodeMap.FLAG flag = CodeMap.FLAG.get(inviteRecordList.getFLAG());
				switch (flag) {
					case TRUE:
						List<InviteRecordList.InviteDetail> recordsData = inviteRecordList.getInviteDetail();
						if (CollectionUtils.isEmpty(recordsData)) {
							AndroidUtils.showToast("已加载全部记录!");
							hasMore = false;

						} else {
							records.addAll(recordsData);
							adapter.notifyDataSetChanged();
						}
						if (CollectionUtils.isEmpty(records)) {
							showPrompt(new ErrorPrompt(ErrorPrompt.PlaceholderType.noContent(),  "重新加载",  R.mipmap.no_content_bg),"");
						}
						break;
					case FAILURE:
						AndroidUtils.showToast(InviteRecordActivity.this,inviteRecordList.getMSG());
					default:
						break;
				}
				// Both indicators are stopped whatever the flag, since either a refresh or a
				// load-more may have started this request.
				refreshInviteRecord.finishRefresh();
				refreshInviteRecord.finishRefreshLoadMore();
			}



			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// Undoes the load-more increment so the next pull-up asks for the same page again.
				// For example, a failed request for page 3 leaves pageIndex at 2. Page 1 is never
				// decremented.
				if (pageIndex > 1) {
					pageIndex--;
				}
				showLoadingTip();
				hideTip();
				refreshInviteRecord.finishRefresh();
				refreshInviteRecord.finishRefreshLoadMore();
			}
		});

	}
}
