/*
 * Lets the user top up their account from a bank card: it loads the user's cards, picks the
 * default one, fetches that card's single and daily limits, and submits an amount with an
 * encrypted trade password. reload fetches the card info and stores withdrawInfo and bankCode.
 * loadBankLimit, submitRecharge and the card picker all rely on those fields being set first. A
 * successful submit opens the pay confirmation screen with the amount and order id returned by the
 * server. onActivityResult then reloads after a card change, or finishes this screen when the
 * payment screen reports result 233. The card-info request is tagged with the activity so
 * onDestroy can cancel it.
 */
package com.pritatec.www.djjf.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.BankApi;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.LimitBankList;
import com.pritatec.www.djjf.bean.Recharge;
import com.pritatec.www.djjf.bean.Withdrawals;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.SelectCardActivity;
import com.pritatec.www.djjf.utils.DesUtils;
import com.pritatec.www.djjf.utils.PhoneUtils;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {
    /**
     * Last parsed card-info response; it is also posted as a sticky event to the card picker,
     * which opens only once this field is non-null.
     */
    private Withdrawals withdrawInfo;
    /**
     * Code of the default card chosen in reload; it is sent with both the limit lookup and the
     * recharge submit.
     */
    private String bankCode;
    private ArrayList<Withdrawals.UserBankInfoBean.BankCardBean> bankCards;
    private EditText amountInput;
    private EditText passwordInput;
    private TextView rechargeButton;
    private TextView singleLimitText;
    private TextView dayLimitText;
    private TextView bankNameText;
    private TextView bankNumberText;
    /**
     * First entry of the limit list for bankCode; it is used only to fill the two limit labels.
     */
    private LimitBankList.BankList bankLimit;

    @Override
    protected void initViews() {
        titleView.setText("充值");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        View container = View.inflate(RechargeActivity.this,
                R.layout.activity_recharge, null);
        // Views are looked up inside the inflated layout before it is added to the base screen's
        // content container.
        bindViews(container);
        contentContainer.addView(container);
    }

    private void bindViews(View container) {
        amountInput = (EditText) container.findViewById(R.id.et_recharge);
        passwordInput = (EditText) container.findViewById(R.id.et_password);
        rechargeButton = (TextView) container.findViewById(R.id.tv_recharge);

        singleLimitText = (TextView) container.findViewById(R.id.tv_singleLimitMoney);
        dayLimitText = (TextView) container.findViewById(R.id.tv_dayLimitMoney);

        bankNameText = (TextView) container.findViewById(R.id.tv_bankcard_recharge);
        bankNumberText = (TextView) container.findViewById(R.id.tv_bankcard_number_recharge);
        // Tapping the card row opens the card picker, handled in onClick.
        container.findViewById(R.id.rl_withdraw_card).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        amountInput.addTextChangedListener(this);
        // Pressing Done in the amount field hides the soft keyboard.
        amountInput.setOnEditorActionListener(new EditorActionListener());

        rechargeButton.setOnClickListener(this);
    }

    @Override
    protected void reload() {
        showProgress("获取数据中...", true);
        // Tagged with this activity so the cancelTag call in onDestroy stops the request if the
        // screen closes first.
        PostRequest request = OkGo.post(ApiUrls.withdrawUrl).tag(this);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResult(body, call, response);
            }

            public void handleResult(String body, Call call, Response response) {
                // A non-successful HTTP response skips parsing and goes straight to hiding the
                // progress.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    withdrawInfo = gson.fromJson(body, Withdrawals.class);
                    // FLAG T means the card list is usable, N asks for login, and F carries an
                    // error text in MSG; each flag is checked on its own.
                    if (TextUtils.equals("T", withdrawInfo.getFLAG())) {
                        bankCards = (ArrayList<Withdrawals.UserBankInfoBean.BankCardBean>) withdrawInfo.getUserBankInfo().getBankCard();
                        if (bankCards != null) {
                            // The loop does not stop at a match, so if several cards have default
                            // status 1, the last one sets bankCode and the labels.
                            for (int i = 0; i < bankCards.size(); i++) {
                                if ("1".equals(bankCards.get(i).getDefault_status())) {
                                    bankCode = bankCards.get(i).getBankcode();
                                    bankNameText.setText(bankCards.get(i).getBankName());

                                    bankNumberText.setText(PhoneUtils.maskAccount(bankCards.get(i).getAccount()));
                                }
                            }
                        }
                        // Without a default card there is no code to look up limits for, so a tip
                        // is shown and the handler returns here.
                        if (TextUtils.isEmpty(bankCode)) {
                            showTip("获取数据失败...");
                            return;
                        }
                        // Limits are fetched only once bankCode is known, and this request's
                        // handler also hides the progress.
                        loadBankLimit();
                    }
                    if (TextUtils.equals("N", withdrawInfo.getFLAG())) {
                        login();
                    }
                    if (TextUtils.equals("F", withdrawInfo.getFLAG())) {
                        showTip(withdrawInfo.getMSG());
                    }
                }
                hideProgress();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error both shows a toast and shows the tip text.
                ToastUtils.show3(RechargeActivity.this, "获取网络数据失败...");
                showTip("获取网络数据失败...");
            }

        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDestroy() {
        // Cancels the card-info request tagged in reload before the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
        MyApplication.getInstance().onActivityHidden(this);
        super.onDestroy();
    }

    /**
     * 获取所选银行卡的单笔和单日限额
     */
    public void loadBankLimit() {
        HttpParams params = new HttpParams();
        // Uses the bankCode chosen in reload, so this must run after a default or selected card is
        // known.
        params.put("bankcode", bankCode);
        BankApi.bankDicList(this, params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResult(body, call, response);
            }

            public void handleResult(String body, Call call, Response response) {
                Gson gson = new Gson();
                LimitBankList limitBank = gson.fromJson(body, LimitBankList.class);
                // The progress from reload is hidden as soon as a limit response is parsed, before
                // its flag is checked.
                hideProgress();
                if (limitBank != null) {
                    // The raw FLAG string is mapped to a CodeMap.FLAG constant; any constant other
                    // than FAILURE and TRUE falls through the switch and leaves the limit labels
                    // unchanged.
                    CodeMap.FLAG flag = CodeMap.FLAG.get(limitBank.getFLAG());
                    switch (flag) {
                        case FAILURE:
                            showTip("数据异常,请重新加载!");
                            break;
                        case TRUE:
                            if (limitBank != null) {
                                List<LimitBankList.BankList> banklist = limitBank.getBanklist();
                                if (banklist != null && banklist.size() > 0) {
                                    // Only the first entry is shown, since the request named a
                                    // single bank code.
                                    bankLimit = banklist.get(0);
                                    if (bankLimit != null) {
                                        dayLimitText.setText(bankLimit.getDaysLimit());
                                        singleLimitText.setText(bankLimit.getSingleLimit());
                                    }
                                }

                            } else {
                                showTip("数据异常,请重新加载!");
                                return;
                            }
                            break;
                    }
                } else {
                    showTip("数据异常,请重新加载!");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showTip("网络异常, 请重新加载!");
            }

        });
    }

    class EditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done hides the soft keyboard; returning false also leaves the action to the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                return false;
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                // Only emptiness is checked before submitting; the trimmed text is sent as the
                // amount.
                if (TextUtils.isEmpty(amountInput.getText().toString())) {
                    AndroidUtils.showToast("请输入充值金额");
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    AndroidUtils.showToast("请输入交易密码");
                    return;
                }
                submitRecharge();
                break;
            case R.id.rl_withdraw_card:// 进入选择提现银行卡
                // The picker opens only after reload has produced withdrawInfo, and it receives
                // that data as a sticky EventBus event rather than through the intent.
                if (withdrawInfo != null) {
                    EventBus.getDefault().postSticky(withdrawInfo);
                    // Request code 100; onActivityResult branches on the result code rather than
                    // the request code.
                    startActivityForResult(new Intent(RechargeActivity.this,
                            SelectCardActivity.class), 100);
                    RechargeActivity.this.overridePendingTransition(R.anim.activity_open_in, R.anim.activity_open_out);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode. 100 comes back from the card picker, and 233 is what
        // RechargePayActivity sets after a successful payment, which closes this screen as well.
        switch (resultCode) {
            case 100:
                // Cards and limits are reloaded only when the picker returns select as true.
                boolean isSelectSuccess = data.getBooleanExtra("select", false);
                if (isSelectSuccess) {/// 如果设置银行卡成功
                    reload();
                }
                break;
            case 233:
                finish();
                break;
        }
    }

    /**
     * 提交充值数据
     */
    public void submitRecharge() {
        showProgress("正在提交...", true);
        HttpParams params = new HttpParams();
        params.put("money", amountInput.getText().toString().trim());
        params.put("bankCode", bankCode);
        DesUtils utils = new DesUtils();
        // The trade password is encrypted with DesUtils before it is added to the request.
        params.put("paypassword", utils.encryptString(passwordInput.getText().toString().trim()));

        BankApi.rechargeQuick(this, params, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResult(body, call, response);

            }

            public void handleResult(String body, Call call, Response response) {
                Gson gson = new Gson();
                Recharge recharge = gson.fromJson(body, Recharge.class);
                hideProgress();
                // A null parse result hides the progress and shows nothing else.
                if (recharge != null) {
                    CodeMap.FLAG flag = CodeMap.FLAG.get(recharge.getFLAG());
                    switch (flag) {
                        case FAILURE:
                            AndroidUtils.showToast(
                                    TextUtils.isEmpty(recharge.getMSG()) ? "提交数据异常!" : recharge.getMSG());
                            break;
                        case TRUE:
                            // The amount and order id are taken from the server response, not from
                            // the input, and are handed to the pay screen.
                            double amount = recharge.getMoney();
                            String orderNo = recharge.getHnapayOrderId();
                            Intent intent = IntentFactory.createRechargePayIntent(RechargeActivity.this, amount, orderNo);
                            // Uses the same request code 100 as the card picker; a result of 233
                            // from the pay screen finishes this activity.
                            startActivityForResult(intent, 100);
                            break;
                        case NOLOG:
                            login();
                            break;
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The progress is hidden here as well, because the success handler is not reached
                // on error.
                hideProgress();
                AndroidUtils.showToast("服务异常, 请重新提交!");
            }
        });
    }
}
