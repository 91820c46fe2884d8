/*
 * Runs the wallet recharge screen. It pre-fills an amount passed in the launching intent and loads
 * the user's local profile. From that profile it requests the bound bank card details and the
 * electronic account name and number. The loaded UserCenter and BankInfo are kept in fields that
 * the card display and the bank dialog read, so both stay partial until their responses arrive.
 * Submitting posts the amount to the recharge API and opens the returned URL in a web view for a
 * result. A result code of "0000" in the returned extra posts RechargeSuccessEvent, opens
 * RechargeResultActivity and closes this screen.
 */
package com.pritatec.www.djjf.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pritatec.www.djjf.bean.account.EAccountInfo;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.common.event.RechargeSuccessEvent;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RechargeActivity extends BaseV2Activity {
    @BindView(R.id.et_charge_money)
    EditText mEtMoney;
    @BindView(R.id.img_charge_banklogo)
    ImageView mImgLogo;
    @BindView(R.id.tv_charge_cardNo)
    TextView mTvBankCard;
    @BindView(R.id.tv_charge_limit)
    TextView mTvLimit;
    @BindView(R.id.btn_charge_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_charge_name)
    TextView mTvName;
    @BindView(R.id.tv_charge_ename)
    TextView mTvEname;

    /**
     * Set by loadBankInfo on success and null before that; showBankInfo and the dialog's logo both
     * read it.
     */
    private BankInfo bankInfo;
    /**
     * Set in loadAccountInfo's callback; onBankClick does nothing while it or its account is null.
     */
    private UserCenter userCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recharge);
        // Binding must come before prefillAmount, because the text watcher attached by the binding
        // is what lets the prefilled text enable the submit button through onInputChanged.
        ButterKnife.bind(this);
        prefillAmount();
        loadAccountInfo();
    }

    private void prefillAmount() {
        // A missing extra yields -1, so a zero, negative or absent amount leaves the field empty
        // and the button disabled; an extra of 500 becomes the text "500".
        int chargeAmt = getIntent().getIntExtra("chargeAmt", -1);
        if (chargeAmt > 0) {
            mEtMoney.setText(String.valueOf(chargeAmt));
        }
    }

    private void loadAccountInfo() {
        UserManager.loadUserLocal(new DataCallback<UserLocal>() {
            @Override
            public void onData(UserLocal data) {
                // userCenter must be set before loadBankInfo, because the bank info callback reads
                // the account from it.
                userCenter = data.getUserInfo();
                loadBankInfo();
                loadEAccount();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("充值");
    }

    @OnTextChanged(R.id.et_charge_money)
    public void onInputChanged() {
        String money = mEtMoney.getText().toString();
        // Only emptiness is checked here, so any non-empty text, even "0", enables submit.
        mBtnSubmit.setEnabled(!TextUtils.isEmpty(money));
    }

    @OnClick({R.id.img_charge_banklogo, R.id.tv_charge_cardNo})
    public void onBankClick() {
        if (userCenter == null || userCenter.getAccount() == null) {
            return;
        }
        UserCenter.AccountBean mAccount = userCenter.getAccount();

        //标题
        String bankCard = ValidateUtils.lastChars(mAccount.getBankCardNumber(), 4);
        // With bank name B and a lastChars result of 1234, the title reads "B尾号1234的借记卡".
        String title = String.format("%s尾号%s的借记卡", mAccount.getBankName(), bankCard);
        //logo
        final String logo = bankInfo == null ? "" : bankInfo.getLogo();
        //点击塞图
        MsgBoxDialog.Builder builder = new MsgBoxDialog.Builder(this)
                .setTitle(title)
                .setMessage(getResources().getString(R.string.info_charge_bankinfo))
                .setIconListener(new MsgBoxDialog.IconCallback() {
                    @Override
                    public void onIconReady(Context context, ImageView iconView) {
                        if (!TextUtils.isEmpty(logo)) {
                            iconView.setVisibility(View.VISIBLE);
                            Glide.with(context).load(logo).into(iconView);
                        }
                    }
                })
                .setConfirmButton("返回", null)
                .setCancelButton("联系在线客服", new MsgBoxDialog.ButtonCallback() {
                    @Override
                    public void onButtonClick(final MsgBoxDialog dialog, View button) {
                        showLoading();
                        UserManager.openOnlineService(RechargeActivity.this, "Android充值", new ApiCallback<String>(String.class) {
                            @Override
                            public void onResult(ApiResult<String> result, Call call, Response response) {
                                showLoadingTip();
                                dialog.dismiss();
                                // The dialog is dismissed whether or not the call succeeded; only
                                // a failure shows the server message.
                                if (!result.isOk()) {
                                    AndroidUtils.showToast(result.getMsg());
                                }
                            }
                        });
                    }
                });
        builder.create().show();
    }

    @OnClick(R.id.btn_charge_submit)
    public void onSubmit() {
        //校验
        FlaggedText flagged = buildValidator();
        // Submission stops only when the flag from buildValidator is not selected, and the flag's
        // label becomes the toast text.
        if (!flagged.isSelected()) {
            AndroidUtils.showToast(flagged.getLabel());
            return;
        }
        //创建提交
        Map<String, String> params = new HashMap<>();
        // The amount is sent as the raw field text, with a customer fee of "0" and an empty back
        // URL.
        params.put("token", UserManager.getToken());
        params.put("tranAmt", mEtMoney.getText().toString());
        params.put("custFee", "0");
        params.put("backUrl", "");
        showLoading();
        ApiClient.recharge(this, params, new ApiCallback<DepositoryForm>(DepositoryForm.class) {
            @Override
            public void onResult(ApiResult<DepositoryForm> result, Call call, Response response) {
                showLoadingTip();
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else {
                    DepositoryForm form = result.getData();
                    // The web view is started for a result, and onActivityResult reads its
                    // outcome.
                    IntentFactory.startWebViewForResult(RechargeActivity.this, form.getTransUrl());
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 1000 with RESULT_OK is handled; any other code, or a cancelled
            // result, leaves the screen open and does nothing.
            if (requestCode == 1000) {
                String code = data.getStringExtra("URL");
                Log.d("TAG", "接收到的URL："+code);
                // The URL extra is compared as a string, so only the exact value "0000" counts as
                // success. The event is posted before the result screen starts and this activity
                // finishes.
                if ("0000".equals(code)) {
                    EventBus.getDefault().post(new RechargeSuccessEvent());
                    startActivity(new Intent(this, RechargeResultActivity.class));
                    finish();
                }
            }
        }
    }

    private void loadBankInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // This request shows the loading state; loadEAccount, started right after it, runs at the
        // same time without one.
        showLoading();
        ApiClient.bankView(this, params, new ApiCallback<BankInfo>(BankInfo.class) {
            @Override
            public void onResult(ApiResult<BankInfo> result, Call call, Response response) {
                showLoadingTip();
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else {
                    // Stored before rendering so the bank dialog can use the logo later.
                    bankInfo = result.getData();
                    showBankInfo();
                }
            }
        });
    }

    private void showBankInfo() {
        //显示银行信息
        if (bankInfo != null) {
            //显示限额
            String info = String.format("单笔限额%s，单日限额%s", bankInfo.getSingleLimited(), bankInfo.getTotalDailyLimited());
            mTvLimit.setText(info);
            //logo
            Glide.with(RechargeActivity.this)
                    .load(bankInfo.getLogo())
                    .into(mImgLogo);
        }
        //显示银行信息
        UserCenter.AccountBean mAccount = userCenter.getAccount();
        if (mAccount != null) {
            String bankCard = ValidateUtils.lastChars(mAccount.getBankCardNumber(), 4);
            mTvBankCard.setText(bankCard);
        }
    }

    private FlaggedText buildValidator() {
        // Returns a flag already marked selected, so onSubmit goes on to send the request.
        FlaggedText flagged = new FlaggedText();
        flagged.setSelected(true);
        //返回
        return flagged;
    }

    /**
     * 电子账户
     */
    private void loadEAccount() {
        // Failures and null data are ignored silently, leaving the name and account labels at
        // their layout defaults.
        ApiClient.getAccountUserInfo(RechargeActivity.this, new ApiCallback<EAccountInfo>(EAccountInfo.class) {
            @Override
            public void onResult(ApiResult<EAccountInfo> result, Call call, Response response) {
                if (result.isOk()) {
                    if (result.getData() != null) {
                        EAccountInfo accountInfo = result.getData();
                        mTvName.setText("账户名：" + accountInfo.getXacBankAccountName());
                        mTvEname.setText("电子账户：" + accountInfo.getXacBankAccountNumber());
                    }
                }
            }
        });
    }

}
