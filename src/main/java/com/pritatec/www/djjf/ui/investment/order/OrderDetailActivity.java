/*
 * Shows one investment order's details and lets the user open its contract PDF. onCreate reads the
 * "orderId" extra and, when it is positive, requests the detail with the user's token; the
 * callback stores the result in orderDetail and fills the views. When the contract flag equals
 * TRUE, the contract menu becomes clickable. A click asks for storage permissions, fetches the
 * contract file URL, then opens a copy found under "/DJDOWNLOAD/" or downloads it first. In every
 * branch of the shown callbacks, showLoadingTip ends the loading state that showLoading started.
 */
package com.pritatec.www.djjf.ui.investment.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.invest.OrderDetail;
import com.pritatec.www.djjf.bean.loan.LoanContract;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.ui.widget.ListMenu;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.FileDownloader;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailActivity extends BaseV2Activity {

    @BindView(R.id.ll_order_detail) LinearLayout mLayoutRoot;
    @BindView(R.id.tv_order_projectName) TextView mTvProjectName;
    @BindView(R.id.tv_order_projectCode) TextView mTvProjectCode;
    @BindView(R.id.tv_order_status) TextView mTvStatus;
    @BindView(R.id.menu_order_capital) ListMenu mMenuCapital;
    @BindView(R.id.menu_order_rate) ListMenu mMenuRate;
    @BindView(R.id.menu_order_interest) ListMenu mMenuInterest;
    @BindView(R.id.menu_order_startDate) ListMenu mMenuStartDate;
    @BindView(R.id.menu_order_endDate) ListMenu mMenuEndDate;
    @BindView(R.id.menu_order_contract) ListMenu mMenuContract;

    /**
     * Taken from the intent, with -1 as the default. It is also sent as projectOrderId when the
     * contract is requested.
     */
    private int orderId;
    /**
     * Stays null until the detail request succeeds with data; showOrderDetail reads it.
     */
    private OrderDetail orderDetail;
    /**
     * A shared downloader instance, used both to find files already downloaded and to download new
     * ones.
     */
    private FileDownloader fileDownloader = FileDownloader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        orderId = getIntent().getIntExtra("orderId", -1);
        // A missing extra (-1) or a value of 0 shows a toast and sends no request. mLayoutRoot is
        // then never made visible by this class.
        if (orderId <= 0) {
            AndroidUtils.showToast("订单不存在");
        } else {
            loadOrderDetail();
        }
    }

    @Override
    protected void initNavbar(NavbarController navigate) {
        super.initNavbar(navigate);
        navigate.setCenterText("订单详情");
    }

    /**
     * Request arguments are the login token and the order id as a string.
     */
    private void loadOrderDetail() {
        Map<String, String> args = new HashMap<>();
        args.put("token", UserManager.getToken());
        args.put("userOrderId", String.valueOf(orderId));

        showLoading();
        InvestApi.getOrderDetail(this, args, new ApiCallback<OrderDetail>(OrderDetail.class) {
            @Override
            public void onResult(ApiResult<OrderDetail> result, Call call, Response response) {
                // Loading ends before the result is checked; a failure shows the server's message.
                showLoadingTip();
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else {
                    orderDetail = result.getData();
                    showOrderDetail();
                }
            }
        });
    }

    private void showOrderDetail() {
        // A successful response with null data leaves the page in its initial state; the root is
        // not made visible.
        if (orderDetail == null) {
            return;
        } else {
            mLayoutRoot.setVisibility(View.VISIBLE);
        }

        mTvProjectName.setText(orderDetail.getProjectName());
        mTvProjectCode.setText(orderDetail.getProjectCode());
        mTvStatus.setText(orderDetail.getStatusName());
        mMenuCapital.setMenuRemark(CommonUtils.formatMoneyTrimmed(orderDetail.getAmount()) + "元");
        mMenuRate.setMenuRemark(CommonUtils.formatPercent(orderDetail.getExpectedRate())+ "%");
        mMenuStartDate.setMenuRemark(orderDetail.getStartInterestAt());
        mMenuEndDate.setMenuRemark(orderDetail.getEndInterestAt());
        // With positive coupon interest, the row shows order interest plus coupon interest and the
        // coupon type. For example, formatted amounts 100 and 5 give "100元+5元(type)". Otherwise
        // only the order interest is shown, with a 元 suffix.
        if (orderDetail.getCouponInterst() > 0) {
            String str = String.format("%s元+%s元(%s)",
                    CommonUtils.formatMoneyTrimmed(orderDetail.getOrderInterest()),
                    CommonUtils.formatMoneyTrimmed(orderDetail.getCouponInterst()),
                    orderDetail.getCouponType());
            mMenuInterest.setMenuRemark(str);
        } else{
            mMenuInterest.setMenuRemark(CommonUtils.formatMoneyTrimmed(orderDetail.getOrderInterest()) + "元");
        }

        setupContractMenu(orderDetail);
    }

    private void setupContractMenu(OrderDetail orderDetail) {
        // Only an exact match with the TRUE code enables the menu. Otherwise it gets no arrow, no
        // click listener and no "查看" remark.
        if (CodeMap.BoolValue.TRUE.getValue() == orderDetail.getContractFlag()) {
            mMenuContract.setMenuRemark("查看");
            mMenuContract.showArrow();
            mMenuContract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for both read and write storage. The rationale hands AndPermission's
                    // own dialog the rationale object, which either continues or cancels the
                    // request.
                    AndPermission.with(activity)
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                            .rationale(new RationaleListener() {
                                @Override public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                    // 这里的对话框可以自定义，只要调用rationale去执行或取消下一步就可以。
                                    AndPermission
                                            .rationaleDialog(activity, rationale)
                                            .show();
                                }
                            })
                            .callback(new PermissionListener() {
                                // Both callbacks check only the write permission, because the
                                // download needs it. If it is granted, the contract loads; if not,
                                // the app-settings dialog opens.
                                @Override public void onSucceed(int requestCode, List<String> grantPermissions) {
                                    if (AndPermission.hasPermission(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                                        loadContract();
                                    } else{
                                        AndPermission.defaultSettingDialog((Context) activity).show();
                                    }
                                }

                                // Same check as onSucceed, since a partial denial can still leave
                                // write storage granted.
                                @Override public void onFailed(int requestCode, List<String> deniedPermissions) {
                                    if (AndPermission.hasPermission(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})){
                                        loadContract();
                                    } else {
                                        AndPermission.defaultSettingDialog((Context) activity).show();
                                    }
                                }
                            })
                            .start();
                }
            });
        }
    }

    private void loadContract() {
        Map<String, String> args = new HashMap<>();
        args.put("projectOrderId", String.valueOf(orderId));

        showLoading();
        // This request carries only the order id, with no token.
        InvestApi.getInvestorContract(this, args, new ApiCallback<LoanContract>(LoanContract.class, false) {
            @Override
            public void onResult(ApiResult<LoanContract> result, Call call, Response response) {
                if (!result.isOk()) {
                    showLoadingTip();
                    AndroidUtils.showToast(result.getMsg());
                } else {
                    // Empty contract data ends loading silently, with no toast.
                    if (result.getData() == null) {
                        showLoadingTip();
                    } else {
                        downloadContractFile(result.getData().getContractFileUrl());
                    }
                }
            }
        });
    }

    /**
     * url is final because the download callback uses it again after success.
     */
    private void downloadContractFile(final String url) {

        if (TextUtils.isEmpty(url)) {
            showLoadingTip();
        } else {
            // A file already found in this directory is opened directly, and no network download
            // is made.
            File file = fileDownloader.findDownloadedFile("/DJDOWNLOAD/", url);
            if (file != null) {
                showLoadingTip();
                FileDownloader.openPdfFile(file);
            } else {
                fileDownloader.download(url, "/DJDOWNLOAD/", new FileDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        // runOnUiThread puts the view work on the main thread, whatever thread the
                        // downloader calls back on.
                        OrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingTip();
                                // The file is looked up again with the same directory and url to
                                // get the File to open.
                                FileDownloader.openPdfFile(fileDownloader.findDownloadedFile("/DJDOWNLOAD/", url));
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                        // ignore
                    }

                    @Override
                    public void onError() {
                        // On error, loading ends with no message to the user.
                        OrderDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingTip();
                            }
                        });
                    }
                });
            }
        }
    }
}
