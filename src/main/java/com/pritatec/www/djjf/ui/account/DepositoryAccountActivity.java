/*
 * Collects the user's name, ID number, bank card and mobile to open a depository account. onCreate
 * binds the views, prefills and locks fields from the locally cached user, and loads the bank
 * grid. Each edit runs onFormChanged, which enables submit only while all four fields are
 * non-empty. onSubmit validates the form, posts it and opens the returned transUrl in a web view.
 * onActivityResult reads the returned URL extra and, on the expected code, posts
 * AccountOpenedEvent, opens DepAccountResultActivity and closes this screen.
 */
package com.pritatec.www.djjf.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.common.event.AccountOpenedEvent;
import com.pritatec.www.djjf.utils.AddSpaceTextWatcher;
import com.pritatec.www.djjf.utils.FlaggedText;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.google.gson.reflect.TypeToken;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerAdapter;
import com.drabera.dj.libs.base.adapter.recycler.RecyclerViewHolder;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DepositoryAccountActivity extends BaseV2Activity {

    @BindView(R.id.et_dep_name)
    EditText mEtName;
    @BindView(R.id.et_dep_id)
    EditText mEtId;
    @BindView(R.id.et_dep_card)
    EditText mEtCard;
    @BindView(R.id.et_dep_mobile)
    EditText mEtMobile;
    @BindView(R.id.btn_dep_submit)
    Button mBtnSubmit;
    @BindView(R.id.rv_dep_banks)
    RecyclerView mRvBanks;
    private BankAdapter bankAdapter;
    /**
     * Starts empty, so the grid shows no banks until the first successful load.
     */
    private List<BankInfo> bankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_depository);
        // Binding must come before prefillForm for two reasons. The fields are null until bound,
        // and the text watchers registered here make each prefilled setText call onFormChanged, so
        // the submit button already matches the prefilled values.
        ButterKnife.bind(this);
        prefillForm();
        initBankList();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("开通存管账户");
    }

    private void prefillForm() {
        // getIdNumber and getCardNumber remove spaces from these two fields before validation and
        // sending, so spacing shown in a field never reaches the checks or the server.
        new AddSpaceTextWatcher(mEtId, 21).setSpaceType(AddSpaceTextWatcher.SpaceType.IDCardNumberType);
        new AddSpaceTextWatcher(mEtCard, 25).setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        UserLocal.User user = UserManager.getUserLocal().getUser();
        UserCenter userInfo = UserManager.getUserLocal().getUserInfo();
        // 填充已填过的信息
        if (user.getHasReal()) {
            mEtName.setEnabled(false);
            mEtName.setText(userInfo.getRealname());
            mEtId.setEnabled(false);
            UserCenter.AccountBean account = userInfo.getAccount();
            if(account != null){
                mEtId.setText(account.getIdNumber());
            }
        }

        // Card and mobile are filled for any user with a stored account, verified or not, and only
        // non-empty values overwrite the fields.
        UserCenter.AccountBean account = userInfo.getAccount();
        if (account != null) {
            if (!TextUtils.isEmpty(account.getBankCardNumber())) {
                mEtCard.setText(account.getBankCardNumber());
            }
            if(!TextUtils.isEmpty(account.getMobile())){
                mEtMobile.setText(account.getMobile());
            }
        }
        // 如已绑卡,禁用卡号和手机号
        if (user.getHasBindCard()) {
            mEtCard.setEnabled(false);
            mEtMobile.setEnabled(false);
        }
    }

    private void initBankList() {
        bankAdapter = new BankAdapter(this, bankList);
        // Three banks per row. The adapter holds bankList itself, so loadBanks refreshes that same
        // list in place.
        mRvBanks.setLayoutManager(new GridLayoutManager(this, 3));
        mRvBanks.setAdapter(bankAdapter);
        loadBanks();
    }

    private void loadBanks() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        // Gson needs the full List<BankInfo> type at run time, and an anonymous TypeToken subclass
        // keeps it despite erasure.
        Type type = new TypeToken<List<BankInfo>>() {
        }.getType();
        showLoading();
        ApiClient.bankIndex(this, params, new ApiCallback<List<BankInfo>>(type) {
            @Override
            public void onResult(ApiResult<List<BankInfo>> o, Call call, Response response) {
                showLoadingTip();
                // On failure the server message is shown, and the grid keeps whatever it listed
                // before.
                if (o.isOk()) {
                    bankList.clear();
                    bankList.addAll(o.getData());
                    bankAdapter.notifyDataSetChanged();
                } else {
                    AndroidUtils.showToast(o.getMsg());
                }
            }
        });
    }

    @OnTextChanged({R.id.et_dep_name, R.id.et_dep_id, R.id.et_dep_card,
            R.id.et_dep_mobile})
    public void onFormChanged() {
        mBtnSubmit.setEnabled(isFormFilled());
    }

    @OnClick(R.id.btn_dep_submit)
    public void onSubmit() {
        // The request is sent only when every check in validateForm passes. Otherwise the first
        // failing check's message is shown and nothing is sent.
        final FlaggedText result = validateForm();
        if (result.isSelected()) {
            Map<String, String> params = new HashMap<>();
            params.put("token", UserManager.getToken());
            // The name is sent as typed, while the ID and card numbers go through the
            // space-stripping getters; for example, a card shown as '1234 5678 9012' is sent as
            // '123456789012'.
            params.put("idName", mEtName.getText().toString());
            params.put("idNo", getIdNumber());
            params.put("mobile", mEtMobile.getText().toString());
            params.put("acctNo", getCardNumber());
            showLoading();
            ApiClient.openPersonalAccount(this, params, new ApiCallback<DepositoryForm>(DepositoryForm.class) {
                @Override
                public void onResult(ApiResult<DepositoryForm> o, Call call, Response response) {
                    showLoadingTip();
                    if (o.isOk()) {
                        // The account is not treated as open here. That happens only in
                        // onActivityResult, once the returned extra matches the success code.
                        IntentFactory.startWebViewForResult(DepositoryAccountActivity.this, o.getData().getTransUrl());
                    } else {
                        AndroidUtils.showToast(o.getMsg());
                    }
                }
            });
        } else {
            AndroidUtils.showToast(result.getLabel());
        }
    }

    private String getIdNumber() {
        String idCardNumberType = mEtId.getText().toString();
        // Returns the field text with all spaces removed, or an empty string when the field is
        // empty; for example, '12 34 56' becomes '123456'.
        return TextUtils.isEmpty(idCardNumberType) ? "" : idCardNumberType.replace(" ","");
    }

    private String getCardNumber() {
        String cardNumber = mEtCard.getText().toString();
        return TextUtils.isEmpty(cardNumber) ? "" : cardNumber.replace(" ","");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1000 is handled. Any other result, or a URL extra
        // different from the compared code, leaves the form open without feedback.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            String url = data.getStringExtra("URL");
            Log.d("TAG", "接收到的URL：" + url);
            if ("0000".equals(url)) {
                AndroidUtils.showToast("开户成功");
                // Posting the event lets any EventBus subscriber react to the new account. finish
                // then removes the form from the back stack, so Back does not return to it.
                EventBus.getDefault().post(new AccountOpenedEvent());
                startActivity(new Intent(this, DepAccountResultActivity.class));
                finish();
            }
        }
    }

    private boolean isFormFilled() {
        // Checks the raw text, spaces included; format checks are left to validateForm, which runs
        // only on submit.
        return !(TextUtils.isEmpty(mEtName.getText().toString())
                || TextUtils.isEmpty(mEtId.getText().toString())
                || TextUtils.isEmpty(mEtCard.getText().toString())
                || TextUtils.isEmpty(mEtMobile.getText().toString()));
    }

    private FlaggedText validateForm() {
        // Checks run in the order ID, card, mobile and stop at the first failure, whose message
        // becomes the label. The result is marked selected only when all three pass, and the name
        // is not checked here.
        FlaggedText result = new FlaggedText();
        if (!ValidateUtils.isIdCard(getIdNumber())) {
            result.setLabel("身份证号输入有误");
        } else if (!ValidateUtils.isBankCard(getCardNumber())) {
            result.setLabel("银行卡输入有误");
        } else if (!ValidateUtils.isMobileNumber(mEtMobile.getText().toString())) {
            result.setLabel("手机号输入有误");
        } else {
            result.setSelected(true);
        }
        return result;
    }

    /**
     * Renders each bank as a name plus a logo in the item_icon_text layout, with one view type for
     * every row.
     */
    private class BankAdapter extends RecyclerAdapter<BankInfo> {

        private Context context3;

        public BankAdapter(Context context, List<BankInfo> datas) {
            super(context, datas);
            context3 = context;
        }

        @Override
        public int getItemType(BankInfo data) {
            return R.layout.item_icon_text;
        }

        @Override
        public void bindItem(RecyclerViewHolder holder, BankInfo data, int position) {
            holder.setText(R.id.tv_item_text, data.getBankName());
            // A logo is loaded only when its URL is non-empty; otherwise the reused row is cleared.
            if (!TextUtils.isEmpty(data.getLogo())) {
                Glide.with(context3).load(data.getLogo()).into((ImageView) holder.findView(R.id.img_item_icon));
            } else {
                Glide.with(context3).load((String) null).into((ImageView) holder.findView(R.id.img_item_icon));
            }
        }
    }

}
