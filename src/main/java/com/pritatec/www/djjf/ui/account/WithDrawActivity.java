/*
 * Withdrawal screen: the user types an amount, which is checked against the available balance
 * passed in the "ValidMoney" intent extra. Submitting requests a withdrawal form from the server
 * and opens its transUrl in a web view for result; a success result posts AccountChangedEvent,
 * opens WithDrawResultActivity and finishes this screen. Loading runs as a chain: loadInitialData
 * parses the balance and loads the local user, whose callback calls loadBankInfo, whose response
 * calls updateBankView. validateAmount is shared by the text watcher and the submit handler.
 * userCenter and bankInfo stay null until their loads finish, which onBankClick and onInputChanged
 * check for.
 */
package com.pritatec.www.djjf.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.account.BankInfo;
import com.pritatec.www.djjf.bean.account.DepositoryForm;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.common.event.AccountChangedEvent;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */
public class WithDrawActivity extends BaseV2Activity {

    @BindView(R.id.et_withdraw_money)
    EditText mEtMoney;
    @BindView(R.id.img_withdraw_banklogo)
    ImageView mImgLogo;
    @BindView(R.id.tv_withdraw_cardNo)
    TextView mTvBankCard;
    @BindView(R.id.tv_withdraw_limit)
    TextView mTvLimit;
    @BindView(R.id.btn_withdraw_submit)
    Button mBtnSubmit;

    /**
     * userCenter comes from the local user load, bankInfo from the bankView response, and
     * validMoney from the intent extra, parsed once.
     */
    private UserCenter userCenter;
    private BankInfo bankInfo;
    private Double validMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_withdraw);
        ButterKnife.bind(this);
        loadInitialData();
    }

    private void loadInitialData() {
        // The balance is parsed before anything else so that validateAmount has a limit to compare
        // against.
        validMoney = ValidateUtils.parseAmount(getIntent().getStringExtra("ValidMoney"));
        // loadBankInfo is only started once the local user arrives, so updateBankView can read
        // userCenter's account. onError does nothing, so in that case bank info is never requested
        // and the card and limit views stay empty.
        UserManager.loadUserLocal(new DataCallback<UserLocal>() {

            @Override
            public void onData(UserLocal local) {
                userCenter = local.getUserInfo();
                loadBankInfo();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    @Override
    protected void initNavbar(final NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("提现");
    }

    @OnClick({R.id.img_withdraw_banklogo, R.id.tv_withdraw_cardNo})
    public void onBankClick() {
        // Clicks that come before the local user has loaded are ignored.
        if (userCenter == null) {
            return;
        }
        final UserCenter.AccountBean account = userCenter.getAccount();
        if (account != null) {
            // The title combines the bank name with the last 4 characters of the card number, as
            // returned by ValidateUtils.lastChars.
            final String bankTitle = String.format("%s尾号%s的借记卡",
                    account.getBankName(),
                    ValidateUtils.lastChars(account.getBankCardNumber(), 4)
            );
            // If bank info has not loaded yet, Glide is given an empty string for the dialog icon.
            final String logo = bankInfo == null ? "" : bankInfo.getLogo();
            final MsgBoxDialog dialog = new MsgBoxDialog.Builder(this)
                    .setTitle(bankTitle)
                    .setMessage(getResources().getString(R.string.info_charge_bankinfo))
                    .setIconListener(new MsgBoxDialog.IconCallback() {

                        @Override
                        public void onIconReady(Context context, ImageView img) {
                            img.setVisibility(View.VISIBLE);
                            Glide.with(context).load(logo).into(img);
                        }
                    })
                    .setConfirmButton("返回", null)
                    .setCancelButton("联系在线客服", new MsgBoxDialog.ButtonCallback() {

                        @Override
                        public void onButtonClick(final MsgBoxDialog dialog, View v) {
                            // The dialog stays open while the online service request runs, and is
                            // dismissed when the response arrives, whatever the outcome; only
                            // failures produce a toast.
                            showLoading();
                            UserManager.openOnlineService(WithDrawActivity.this, "Android提现",
                                    new ApiCallback<String>(String.class) {

                                        @Override
                                        public void onResult(ApiResult<String> result, Call call, Response response) {
                                            showLoadingTip();
                                            dialog.dismiss();
                                            if (!result.isOk()) {
                                                AndroidUtils.showToast(result.getMsg());
                                            }
                                        }
                                    });
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    @OnClick(R.id.btn_withdraw_submit)
    public void onSubmit() {
        // The amount is validated again here, because the button is enabled for any non-empty
        // text, including amounts above the balance.
        FlaggedText flaggedAmount = validateAmount();
        if (!flaggedAmount.isSelected()) {
            AndroidUtils.showToast(flaggedAmount.getLabel());
        } else {
            Map<String, String> requery = new HashMap<>();
            requery.put("token", UserManager.getToken());
            // tranAmt is the text exactly as typed, not the parsed number. custFee is fixed at
            // "0", which matches the zero-fee hint built in onInputChanged.
            requery.put("tranAmt", mEtMoney.getText().toString());
            requery.put("custFee", "0");
            requery.put("backUrl", "");
            showLoading();
            ApiClient.accountWithdraw(this, requery, new ApiCallback<DepositoryForm>(DepositoryForm.class) {

                @Override
                public void onResult(ApiResult<DepositoryForm> result, Call call, Response response) {
                    showLoadingTip();
                    if (!result.isOk()) {
                        AndroidUtils.showToast(result.getMsg());
                    } else {
                        // The outcome of the web flow comes back through onActivityResult, not
                        // through this callback.
                        IntentFactory.startWebViewForResult(WithDrawActivity.this, result.getData().getTransUrl());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 1000 is handled, and its "URL" extra is
        // compared with "0000"; any other value leaves this screen open with no message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                String result = data.getStringExtra("URL");
                Log.d("TAG", "接收到的URL：" + result);
                // 交易成功，失败不做处理
                if ("0000".equals(result)) {
                    // The event is posted before the result screen starts and this one finishes,
                    // so subscribers can refresh account data.
                    EventBus.getDefault().post(new AccountChangedEvent());
                    startActivity(new Intent(this, WithDrawResultActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * Runs on every change to the amount field through the TextWatcher in
     * WithDrawActivity_ViewBinding. Example with validMoney 500: "600" shows the red over-balance
     * error; "100" shows the zero-fee message with 100 formatted; a value that parses to 0 or less
     * shows the balance and limits again once bankInfo exists.
     */
    @OnTextChanged(R.id.et_withdraw_money)
    public void onInputChanged() {
        final String sAmount = mEtMoney.getText().toString();
        // The button state depends only on the text being non-empty, not on whether the amount is
        // valid.
        mBtnSubmit.setEnabled(!TextUtils.isEmpty(sAmount));
        FlaggedText flaggedAmount = validateAmount();
        if (!flaggedAmount.isSelected()) {
            //金额大于可提现金额
            showLimitText(flaggedAmount.getLabel(), true);
        } else {
            // The text is parsed a second time here; validateAmount has already parsed it once.
            Double curAmount = ValidateUtils.parseAmount(sAmount);
            if (curAmount > 0) {
                showLimitText(
                        String.format("额外扣除0元手续费，实际到账金额%s元",
                                CommonUtils.formatMoneyTrimmed(curAmount)),
                        false);
            } else if (bankInfo != null) {
                //账号限额
                showLimitText(
                        String.format("可提现余额%s元，单笔限额%s，单日限额%s",
                                CommonUtils.formatMoneyTrimmed(validMoney),
                                bankInfo.getSingleLimited(),
                                bankInfo.getTotalDailyLimited()),
                        false);
            }
        }
    }

    private void loadBankInfo() {
        Map<String, String> requery = new HashMap<>();
        requery.put("token", UserManager.getToken());
        showLoading();
        ApiClient.bankView(this, requery, new ApiCallback<BankInfo>(BankInfo.class) {

            @Override
            public void onResult(ApiResult<BankInfo> result, Call call, Response response) {
                showLoadingTip();
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else {
                    bankInfo = result.getData();
                    updateBankView();
                }
            }
        });
    }

    private void updateBankView() {
        // The limit text and bank logo need both the parsed balance and the bank info, but the
        // card number below depends only on userCenter's account.
        if (bankInfo != null && validMoney != null) {
            //账号限额
            showLimitText(
                    String.format("可提现余额%s元，单笔限额%s，单日限额%s",
                            CommonUtils.formatMoneyTrimmed(validMoney),
                            bankInfo.getSingleLimited(),
                            bankInfo.getTotalDailyLimited()),
                    false);
            //银行图标
            Glide.with(this).load(bankInfo.getLogo()).into(mImgLogo);
        }
        final UserCenter.AccountBean account = userCenter.getAccount();
        if (account != null) {
            //银行卡号
            mTvBankCard.setText(ValidateUtils.lastChars(account.getBankCardNumber(), 4));
        }
    }

    /**
     * FlaggedText carries the result: selected means the amount is acceptable, and otherwise the
     * label holds the error. An amount equal to validMoney passes. There is no lower bound here,
     * so 0 and negative values are also selected.
     */
    private FlaggedText validateAmount() {
        FlaggedText rText = new FlaggedText();
        Double investAmount = ValidateUtils.parseAmount(mEtMoney.getText().toString());
        if (investAmount > validMoney) {
            rText.setLabel("输入金额超过可提现金额");
        } else {
            rText.setSelected(true);
        }
        return rText;
    }

    /**
     * Errors are shown in red and normal hints in thick gray, both in the same view.
     */
    private void showLimitText(String content, boolean isError) {
        mTvLimit.setText(content);
        if (isError) {
            mTvLimit.setTextColor(ContextCompat.getColor(this, R.color.primary_txt_red));
        } else {
            mTvLimit.setTextColor(ContextCompat.getColor(this, R.color.primary_txt_gray_thick));
        }
    }

}
