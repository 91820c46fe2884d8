/*
 * Loads one loan project's details using the projectId extra and fills the form, then uses the
 * project's status group from LoanRecordActivity's table to choose which extra views and actions
 * appear. showDetail first hides the optional views. Group 3 or 5 then shows the last repay date,
 * a recharge button and the contract menu, group 6 shows the last repay date and the contract
 * menu, and group 7 shows confirm and cancel buttons. Confirming posts to the server and opens the
 * returned transaction URL in a web view started for a result, and cancelling revokes the project
 * and closes the screen. Viewing the contract asks for storage permissions and fetches the
 * contract URL, then reuses a cached file or downloads it before opening it as a PDF.
 */
package com.pritatec.www.djjf.ui.loan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient2;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.account.DepositoryForm;
import com.pritatec.www.djjf.bean.loan.LoanContract;
import com.pritatec.www.djjf.bean.loan.LoanRecordDetail;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.interceptor.rule.AccountRuleFactory;
import com.pritatec.www.djjf.ui.widget.ListMenu;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;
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

public class LoanRecordDetailActivity extends BaseV2Activity {

  /**
   * Intent extra key for the project id, stored as a string; onCreate reads it and every request
   * here sends it.
   */
  public static String PROJECT_ID_KEY = "projectId";

  @BindView(R.id.tv_target_amount) TextView mTvTargetAmount;
  @BindView(R.id.tv_actual_amount) TextView mTvActualAmount;
  @BindView(R.id.tv_term) TextView mTvTerm;
  @BindView(R.id.tv_ann_rate) TextView mTvAnnRate;
  @BindView(R.id.tv_repay_method) TextView mTvRepayMethod;
  @BindView(R.id.tv_fee) TextView mTvFee;
  @BindView(R.id.tv_start_interest_date) TextView mTvStartInterestDate;
  @BindView(R.id.tv_status) TextView mTvStatus;
  @BindView(R.id.tv_last_repay_date) TextView mTvLastRepayDate;
  @BindView(R.id.ll_last_repay_date) LinearLayout mLlLastRepayDate;
  @BindView(R.id.btn_charge) Button mBtnRecharge;
  @BindView(R.id.tv_info) TextView mTvInfo;
  @BindView(R.id.btn_confirm) Button mBtnConfirm;
  @BindView(R.id.btn_cancel) Button mBtnCancel;
  @BindView(R.id.menu_loan_contract) ListMenu mMenuContract;

  private String projectId;

  private FileDownloader fileHelper = FileDownloader.getInstance();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_loan_record_detail);
    ButterKnife.bind(this);

    // A missing extra leaves projectId null, and each request puts that value into its params
    // unchanged.
    projectId = getIntent().getStringExtra(LoanRecordDetailActivity.PROJECT_ID_KEY);
    loadDetail();
  }

  @Override protected void initNavbar(NavbarController navbar) {
    super.initNavbar(navbar);
    navbar.setCenterText("借款详情");
  }

  private void loadDetail() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("token", UserManager.getToken());
    params.put("projectId", projectId);

    // Only a successful result with data fills the views; a failure shows the server message and
    // leaves the layout as it was inflated.
    ApiClient2.getProjectDetailQuery(this, params, new ApiCallback<LoanRecordDetail>(LoanRecordDetail.class, false) {
      @Override
      public void onResult(ApiResult<LoanRecordDetail> result, Call call, Response response) {
        if (!result.isOk()) {
          AndroidUtils.showToast(result.getMsg());
        } else {
          if (result.getData() != null) showDetail(result.getData());
        }
      }
    });
  }

  private void showDetail(LoanRecordDetail detail) {
    mTvTargetAmount.setText(CommonUtils.formatMoney(detail.getTargetAmount()));
    mTvActualAmount.setText(CommonUtils.formatMoney(detail.getActualAmount()));
    // The term gets a day suffix and the rate a percent sign, both built from the raw numbers in
    // the detail.
    mTvTerm.setText(String.valueOf(detail.getProjectTerm()) + "天");
    mTvAnnRate.setText(String.valueOf(detail.getExpectedRate()) + "%");
    mTvRepayMethod.setText(detail.getRepaymentMethodName());
    mTvFee.setText(CommonUtils.formatMoney(detail.getFee()) + "元");
    mTvStartInterestDate.setText(detail.getStartInterestAt());

    // Hiding these first means each status branch only has to turn on its own views.
    hideOptionalViews();

    // An unknown status gives null, so the status text falls back to the server's name and no
    // action branch runs.
    LoanRecordActivity.StatusItem item = LoanRecordActivity.findStatus(detail.getStatus());
    showStatus(detail, item);
    if (item != null) {
      // Example: status 35 is in group 7, so the confirm and cancel buttons appear; status 11 is
      // in group 6, so the last repay date and the contract menu appear.
      switch (item.getGroup()) {
        case 3:
        case 5:
          showRecharge(detail);
          showContractMenu(detail);
          break;
        case 6:
          showRepayDate(detail);
          showContractMenu(detail);
          break;
        case 7:
          showConfirmCancel(detail);
          break;
        default:
      }
    }
  }

  /**
   * Only a table match sets a color; otherwise the text view keeps the color from its layout.
   */
  private void showStatus(LoanRecordDetail detail, LoanRecordActivity.StatusItem item) {
    if (item == null) {
      mTvStatus.setText(detail.getStatusName());
    } else {
      mTvStatus.setText(item.getRemark());
      mTvStatus.setTextColor(item.getColor());
    }
  }

  private void hideOptionalViews() {
    mLlLastRepayDate.setVisibility(View.GONE);
    mTvInfo.setVisibility(View.GONE);
    mBtnConfirm.setVisibility(View.GONE);
    mBtnCancel.setVisibility(View.GONE);
    mBtnRecharge.setVisibility(View.GONE);
  }

  private void showRecharge(LoanRecordDetail detail) {
    mLlLastRepayDate.setVisibility(View.VISIBLE);
    mTvLastRepayDate.setText(detail.getLastRepayDay());
    mBtnRecharge.setVisibility(View.VISIBLE);
    mBtnRecharge.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = IntentFactory.createRechargeIntent(LoanRecordDetailActivity.this, -1);
        // The recharge screen starts only when account rule 1 accepts; this screen then returns
        // RESULT_OK to its caller and closes.
        boolean valid = AccountRuleFactory.forCode(1).apply(LoanRecordDetailActivity.this, intent);

        if (valid) {
          startActivity(intent);
          setResult(RESULT_OK);
          finish();
        }
      }
    });
  }

  private void showRepayDate(LoanRecordDetail detail) {
    mLlLastRepayDate.setVisibility(View.VISIBLE);
    mTvLastRepayDate.setText(detail.getLastRepayDay());
  }

  private void showConfirmCancel(LoanRecordDetail detail) {
    mTvInfo.setVisibility(View.VISIBLE);
    mBtnConfirm.setVisibility(View.VISIBLE);
    mBtnCancel.setVisibility(View.VISIBLE);
    mBtnConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        confirmLoan();
      }
    });
    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        cancelProject();
      }
    });
  }

  /**
   * Adds the remark, the arrow and the click handler; for statuses outside groups 3, 5 and 6 the
   * menu gets none of these.
   */
  private void showContractMenu(LoanRecordDetail detail) {
    mMenuContract.setMenuRemark("查看");
    mMenuContract.showArrow();
    mMenuContract.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Asks for storage read and write permissions before the contract is fetched.
        AndPermission.with(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
            .rationale(new RationaleListener() {
              @Override public void showRequestPermissionRationale(int i, Rationale rationale) {
                AndPermission.rationaleDialog(activity, rationale).show();
              }
            })
            .callback(new PermissionListener() {
              @Override public void onSucceed(int i, List<String> list) {
                // Both callbacks decide on the write permission alone: if it is granted the
                // download starts, otherwise the settings dialog is shown, so a grant of write
                // without read still downloads.
                if (!AndPermission.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                  AndPermission.defaultSettingDialog((Context) activity).show();
                } else {
                  downloadContract();
                }
              }

              @Override public void onFailed(int i, List<String> list) {
                if (!AndPermission.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                  AndPermission.defaultSettingDialog((Context) activity).show();
                } else {
                  downloadContract();
                }
              }
            })
            .start();
      }
    });
  }

  /**
   * Sends the affirm request; on success the returned transUrl is opened in a web view started for
   * a result.
   */
  private void confirmLoan() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("token", UserManager.getToken());
    params.put("projectId", projectId);

    showLoading();
    ApiClient2.projectAffirm(this, params, new ApiCallback<DepositoryForm>(DepositoryForm.class, false) {
      @Override
      public void onResult(ApiResult<DepositoryForm> result, Call call, Response response) {
        // Ends the loading state started above, on both the error and the success path.
        showLoadingTip();
        if (!result.isOk()) {
          AndroidUtils.showToast(result.getMsg());
        } else {
          if (result.getData() != null) {
            IntentFactory.startWebViewForResult(LoanRecordDetailActivity.this,
                result.getData().getTransUrl());
          }
        }
      }
    });
  }

  private void cancelProject() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("token", UserManager.getToken());
    params.put("projectId", projectId);

    showLoading();
    // On success a toast confirms the revoke and the screen closes; the record list reloads page 1
    // when it resumes.
    ApiClient2.projectRevoke(this, params, new ApiCallback<String>(String.class, false) {
      @Override public void onResult(ApiResult<String> result, Call call, Response response) {
        showLoadingTip();
        if (!result.isOk()) {
          AndroidUtils.showToast(result.getMsg());
        } else {
          AndroidUtils.showToast("撤销成功");
          finish();
        }
      }
    });
  }

  private void downloadContract() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("token", UserManager.getToken());
    params.put("projectId", projectId);

    showLoading();
    ApiClient2.getLoanContract(this, params, new ApiCallback<LoanContract>(LoanContract.class, false) {
      @Override
      public void onResult(ApiResult<LoanContract> result, Call call, Response response) {
        if (!result.isOk()) {
          // The loading tip is hidden here on error or when no contract URL came back. Otherwise it
          // stays until the file opens or the download fails.
          showLoadingTip();
          AndroidUtils.showToast(result.getMsg());
        } else {
          if (result.getData() != null
              && !TextUtils.isEmpty(result.getData().getContractFileUrl())) {
            downloadFile(result.getData().getContractFileUrl());
          } else {
            showLoadingTip();
          }
        }
      }
    });
  }

  private void downloadFile(final String url) {
    if (!TextUtils.isEmpty(url)) {
      // A file already saved under /DJDOWNLOAD/ for this URL is opened without being downloaded
      // again.
      File file = fileHelper.findDownloadedFile("/DJDOWNLOAD/", url);
      if (file != null) {
        showLoadingTip();
        FileDownloader.openPdfFile(file);
      } else {
        fileHelper.download(url, "/DJDOWNLOAD/",
            new FileDownloader.DownloadCallback() {
              @Override public void onSuccess() {
                // The download callbacks touch views, so runOnUiThread runs that work on the main
                // thread whatever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                  @Override public void run() {
                    showLoadingTip();
                    // The file is looked up again by URL after the download, because the success
                    // callback does not pass it.
                    FileDownloader.openPdfFile(
                        fileHelper.findDownloadedFile("/DJDOWNLOAD/", url));
                  }
                });
              }

              @Override public void onProgress(int progress) {

              }

              // A failed download only ends the loading state and shows no message.
              @Override public void onError() {
                runOnUiThread(new Runnable() {
                  @Override public void run() {
                    showLoadingTip();
                  }
                });
              }
            });
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only RESULT_OK with request code 1000 and reads the "URL" string extra from the
    // returned intent.
    if (resultCode == RESULT_OK && requestCode == 1000) {
      String url = data.getStringExtra("URL");
      Log.d("TAG", "接收到的URL：" + url);
      // When the extra equals the literal "0000", a notice dialog appears and its confirm button
      // closes this screen; any other value does nothing.
      if ("0000".equals(url)) {
        new MsgBoxDialog.Builder(LoanRecordDetailActivity.this)
            .setTitle("温馨提示")
            .setMessage("已确认，银行受理中，请稍后查看借款状态")
            .setConfirmButton("确定", new MsgBoxDialog.ButtonCallback() {
              @Override public void onButtonClick(MsgBoxDialog dialog, View contentView) {
                finish();
              }
            })
            .create()
            .show();
      }
    }
  }
}
