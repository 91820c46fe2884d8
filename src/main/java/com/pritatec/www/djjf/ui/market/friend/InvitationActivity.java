/*
 * Shows the user's invitation screen: an ad image, a QR code built from the invitation URL the
 * server returns, a count of invited people, and a paged list of invitation records that grows as
 * the list is scrolled to its end. onCreate binds the views, sets up the list, then starts two
 * independent requests: one for the invitation info and one for page 1 of the records. The records
 * list and the currentPage field are shared between the scroll listener and the records callback.
 * The listener asks for currentPage + 1, and the callback appends a page and advances currentPage
 * only when that page is newer than the last one appended. The send button copies the invitation
 * URL to the clipboard once the info request has filled it in.
 */
package com.pritatec.www.djjf.ui.market.friend;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.MarketApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.base.EmptyStateAdapter;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.market.InvitationInfo;
import com.pritatec.www.djjf.bean.market.InvitationRecord;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.utils.QrCodeUtils;
import com.pritatec.www.djjf.utils.UiUtils;
import com.pritatec.www.djjf.view.ListDividerDecoration;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class InvitationActivity extends BaseV2Activity {

    @BindView(R.id.rv_listview)
    RecyclerView mRvList;

    @BindView(R.id.img_bg_invitation)
    ImageView mImgAd;
    @BindView(R.id.img_qr)
    ImageView mImgQr;
    @BindView(R.id.tv_invitation_count)
    TextView mTvCount;

    /**
     * Backing list handed to the adapter; rows are only appended, in page order, by the
     * loadRecords callback.
     */
    private List<InvitationRecord.ListBean> records = new ArrayList<>();
    private RecordAdapter adapter;
    /**
     * Highest page appended so far; it starts at 0 so the first response for page 1 passes the
     * page guard.
     */
    private int currentPage;
    /**
     * URL encoded into the QR code; it stays null until the info request succeeds, and until then
     * the send button does nothing.
     */
    private String invitationUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_invitation);
        ButterKnife.bind(this);

        initRecordList();
        loadInvitationInfo();
        loadRecords(1); // 获取首页数据
        showLoading();
    }

    @Override
    protected void initNavbar(NavbarController controller) {
        super.initNavbar(controller);
        controller.setCenterText("邀请好友");
    }

    private void initRecordList() {


        mRvList.setBackgroundColor(Color.rgb(0, 166, 242));
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        int padding = (int) AndroidUtils.dpToPx(20f);
        int lineColor = ContextCompat.getColor(this, R.color.primary_bg_blue2);
        mRvList.addItemDecoration(new ListDividerDecoration(this, lineColor, 1, padding, padding));
        adapter = new RecordAdapter(this, records);
        // Layout the adapter uses for its empty state.
        adapter.setEmptyLayoutId(R.layout.view_list_empty);
        mRvList.setAdapter(adapter);

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires for every scroll step, so staying at the bottom can request the
                // same next page several times. For example, with currentPage 2 each call asks for
                // page 3, and the page check in loadRecords appends only the first page-3 reply
                // that arrives.
                if (UiUtils.isScrolledToBottom(recyclerView)) {
                    loadRecords(currentPage + 1);
                }
            }
        });

    }

    @OnClick(R.id.btn_send)
    public void sendInvitationUrl() {
        // Nothing is copied before loadInvitationInfo has stored a non-empty URL.
        if (!TextUtils.isEmpty(invitationUrl)) {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("invitation", invitationUrl));
            AndroidUtils.showToast("邀请链接已复制到剪贴板");
        }
    }

    private void loadInvitationInfo() {
        String token = UserManager.getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);

        MarketApi.getInvitationInfo(this, map, new ApiCallback<InvitationInfo>(InvitationInfo.class, false) {
            @Override
            public void onResult(ApiResult<InvitationInfo> result, Call call, Response response) {
                // On failure the server message is shown, and the ad, QR code and URL are left
                // untouched.
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                    return;
                }

                InvitationInfo info = result.getData();
                if (info == null) {
                    return;
                }

                // Stored before drawing, so the send button works even if QR generation returns
                // null.
                invitationUrl = info.getQrurl();

                // 广告图
                Glide.with(InvitationActivity.this)
                        .load(info.getAdurl())
                        .into(mImgAd);

                // 二维码
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_djjf_launcher);
                // Builds a 150 by 150 QR code of the same URL, with the launcher icon passed as
                // the logo; a null result leaves the image view unchanged.
                Bitmap bitmap = QrCodeUtils.createQrCode(info.getQrurl(), 150, 150, logo, "");
                if (bitmap != null) {
                    mImgQr.setImageBitmap(bitmap);
                }
            }
        });

    }

    private void loadRecords(final int page) {
        String token = UserManager.getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Each request asks for one page of up to 30 records, with pages numbered from 1.
        params.put("page", String.valueOf(page));
        params.put("limit", "30");

        MarketApi.getInvitationRecords(this, params, new ApiCallback<InvitationRecord>(InvitationRecord.class, false) {
            @Override
            public void onResult(ApiResult<InvitationRecord> result, Call call, Response response) {
                // Runs before the result checks, so the loading state ends on every response that
                // reaches onResult, including failures and empty pages.
                showLoadingTip();
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                    return;
                }

                InvitationRecord record = result.getData();
                // A null payload leaves both the count and the list as they are.
                if (record == null) {
                    return;
                }

                // 邀请人数
                mTvCount.setText(String.format("已邀请%d人", record.getTotal()));

                // 记录列表
                List<InvitationRecord.ListBean> list = result.getData().getData();
                // An empty page, such as one past the last record, appends nothing and does not
                // advance currentPage, so the next bottom scroll asks for the same page again.
                if (list == null || list.isEmpty()) {
                    return;
                }

                // Drops a reply for a page that is already appended, such as a second page-3 reply
                // after currentPage became 3; since currentPage only moves forward, each page's
                // rows are added once.
                if (page <= currentPage) {
                    return;
                }

                // The whole data set is refreshed because rows go into the same list the adapter
                // already holds.
                records.addAll(list);
                adapter.notifyDataSetChanged();

                // Advanced last, only after rows were added, so the next bottom scroll asks for
                // page + 1.
                currentPage = page;
            }
        });
    }

    // 邀请记录列表适配器
    private class RecordAdapter extends EmptyStateAdapter<InvitationRecord.ListBean> {

        public RecordAdapter(Context context, List<InvitationRecord.ListBean> datas) {
            super(context, datas);
        }

        @Override
        public int getItemType(InvitationRecord.ListBean item) {
            // Every record uses the same row layout, so the layout id serves as the single item
            // type.
            return R.layout.item_invitation_record;
        }

        @Override
        public void bindItem(RecyclerViewHolder holder, InvitationRecord.ListBean item, int position) {
            holder.setText(R.id.tv_record_time, item.getCreatedAt());
            holder.setText(R.id.tv_record_mobile, item.getInviteMobile());
            holder.setText(R.id.tv_record_status, item.getInviteStatus());
        }

        /**
         * The empty layout is shown as inflated, with no data bound into it.
         */
        @Override
        public void bindEmpty(RecyclerViewHolder holder) {

        }

    }
}
