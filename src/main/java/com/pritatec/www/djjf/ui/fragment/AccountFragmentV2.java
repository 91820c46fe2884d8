/*
 * Shows the signed-in user's account page: balances, verification icons and menu rows that open
 * other screens. On creation, on each resume and on each hidden change it checks sign-in, then
 * either resets the view to a signed-out look or requests the profile, whose parsed form
 * (userInfo) fills the view. Most row handlers first check sign-in and call showDefaultState when
 * nobody is signed in. Before opening the next activity, some handlers post the profile as a
 * sticky EventBus event. Recharge and withdrawal pass through a chain of checks: real name
 * (recharge only), bank card, then pay password, with the boolean cz carried along to pick the
 * final screen. Separate requests load online-service settings for chat and a token for the
 * evaluation web page.
 */
package com.pritatec.www.djjf.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.AccountApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.base.EvaluationWebViewActivity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.My;
import com.pritatec.www.djjf.bean.OnlineService;
import com.pritatec.www.djjf.bean.TokenInfo;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.BankcardActivity;
import com.pritatec.www.djjf.ui.DealRecordActivity;
import com.pritatec.www.djjf.ui.WithdrawalsActivity;
import com.pritatec.www.djjf.ui.loan.MyLoanActivity;
import com.pritatec.www.djjf.ui.pay.RechargeActivity;
import com.pritatec.www.djjf.ui.user.AboutActivity;
import com.pritatec.www.djjf.ui.user.AccountSafeActivity;
import com.pritatec.www.djjf.ui.user.AuthNameActivity;
import com.pritatec.www.djjf.ui.user.CouponActivity;
import com.pritatec.www.djjf.ui.user.HelpCenterActivity;
import com.pritatec.www.djjf.ui.user.InviteRebateActivity;
import com.pritatec.www.djjf.ui.user.MyBondActivity;
import com.pritatec.www.djjf.ui.user.ProfitActivity;
import com.pritatec.www.djjf.ui.user.SettingActivity;
import com.pritatec.www.djjf.ui.widget.AlertDialog2;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.DesUtils;
import com.pritatec.www.djjf.utils.chat.XiaonengHelper;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.Logger;
import com.lzy.okgo.callback.StringCallback;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.android.percent.support.PercentLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的账户
 */
public class AccountFragmentV2 extends BaseTipFragment {

    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.headView)
    LinearLayout headView;
    @BindView(R.id.circle_photo)
    CircleImageView circlePhoto;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_mail)
    ImageView ivMail;
    @BindView(R.id.iv_safe)
    ImageView ivSafe;
    @BindView(R.id.ll_income)
    PercentLinearLayout llIncome;
    @BindView(R.id.ll_debts)
    PercentLinearLayout llDebts;
    @BindView(R.id.ll_recharge)
    PercentLinearLayout llRecharge;
    @BindView(R.id.ll_withdraw)
    PercentLinearLayout llWithdraw;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_use_money)
    TextView tvUseMoney;
    @BindView(R.id.tv_dongjie_count)
    TextView tvDongjieCount;
    @BindView(R.id.ll_account)
    PercentLinearLayout llAccount;
    @BindView(R.id.ll_borrow_record)
    PercentLinearLayout llBorrowRecord;
    @BindView(R.id.ll_coupon)
    PercentLinearLayout llCoupon;
    @BindView(R.id.ll_card_management)
    PercentLinearLayout llCardManagement;
    @BindView(R.id.ll_card_about)
    PercentLinearLayout llCardAbout;
    @BindView(R.id.ll_card_help)
    PercentLinearLayout llCardHelp;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.my_scroll)
    ScrollView myScroll;
    /**
     * Profile from the last successful parse in loadAccountInfo; null until then. The recharge,
     * withdrawal and card checks return early while it is null.
     */
    private My userInfo;
    /**
     * Replaced by each successful evaluation response; the error path reuses whatever an earlier
     * response left here.
     */
    private TokenInfo tokenInfo;
    /**
     * Online-service settings, requested after a profile response with FLAG "T" and kept for later
     * chat launches.
     */
    private OnlineService onlineServiceInfo;


    /**
     * Binding must come before refreshAccountState, which writes to the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        requestCameraPermissions();
        refreshAccountState();
        return view ;
    }

    /**
     * Passing false returns the inflated layout unattached, leaving placement to the caller.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_v2, container, false);
        return view;
    }

    private com.yanzhenjie.permission.PermissionListener source;

    /**
     * Asks for camera and read-storage access under request code 101, reporting to the listener
     * held in source.
     */
    public void requestCameraPermissions() {
        AndPermission.with(this)

                .requestCode(101)

                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE

                )
                .callback(source)

                .start();
    }


    /**
     * Shows the signed-out state when nobody is signed in.
     * @return true if it did, so there is nothing to load
     */
    private boolean showDefaultStateIfNotLoggedIn() {
        if (UserManager.isLoggedIn()) {
            return false;
        }
        updateLoginState(false);
        ivSetting.setVisibility(View.GONE);
        return true;
    }

    /**
     * Signed out: resets the view and hides the settings icon. Signed in: requests the profile and
     * shows the icon.
     */
    private void refreshAccountState() {
        boolean isCurrentState = showDefaultStateIfNotLoggedIn();
        if(!isCurrentState){
            if(UserManager.isLoggedIn()){
                loadAccountInfo();
                ivSetting.setVisibility(View.VISIBLE);
            } else {
                updateLoginState(false);
                ivSetting.setVisibility(View.GONE);
            }
        }
    }

    /**
     * showLoadFailed is called before the request; the success callback calls showContent once a
     * body is parsed.
     */
    public void loadAccountInfo() {
        showLoadFailed();

        UserManager.postUserRequest(getContext(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.i("当前我的", s);
                // Only a successful HTTP status with a non-null body is parsed. FLAG then selects
                // the branch: "T" fills the view, "F" calls showEmpty, "N" clears cookies and
                // resets to signed out. Any other value changes nothing beyond showContent.
                if(response.isSuccessful() && s !=null){
                    Gson gson = new Gson();
                    userInfo = gson.fromJson(s, My.class);
                    showContent();

                    if(TextUtils.equals("T",userInfo.getFLAG())){
                        // Saves getPhoneX under the key "phone" in the app's preferences; commit
                        // writes synchronously.
                        MyApplication.prefsEditor.putString("phone", userInfo.getPhoneX()).commit();
                        tvPhoneNumber.setText(userInfo.getPhone());
                        // Each icon is selected for one status code: real name "3", phone "1",
                        // email "1", pay password "1". The pay password status is joined with ""
                        // so it is compared as text whatever its type; a null becomes "null" and
                        // stays unselected.
                        ivMine.setSelected(userInfo.getRealStatus().equals("3"));
                        ivPhone.setSelected(userInfo.getPhoneStatus().equals("1"));
                        ivMail.setSelected(userInfo.getEmailStatus().equals("1"));
                        ivSafe.setSelected((userInfo.getPayPwdStatus()+"").equals("1"));
                        tvUseMoney.setText(userInfo.getAccount().getUseMoneyStr());
                        tvDongjieCount.setText(userInfo.getAccount().getNoUseMoneyStr());
                        // Total is available plus frozen plus waiting collection minus waiting
                        // repayment: for example, 100 + 20 + 50 − 30 = 140, which is then passed
                        // to formatMoneyTrimmed.
                        tvTotalMoney.setText(CommonUtils.formatMoneyTrimmed(userInfo.getAccount().getUseMoney()+userInfo.getAccount().getNoUseMoney()
                                +userInfo.getAccount().getWaittingCollection()-userInfo.getAccount().getWaitrepay()));
                        updateLoginState(true);

                        // Later refreshes skip this request while the field holds a value, so the
                        // settings are fetched once per fragment instance unless a request fails.
                        if (onlineServiceInfo == null) {
                            loadOnlineService();
                        }
                    }
                    if(TextUtils.equals("F",userInfo.getFLAG())){
                        showEmpty();
                    }
                    if(TextUtils.equals("N", userInfo.getFLAG())){
                        // An "N" flag clears the stored cookies before the view is reset to its
                        // signed-out look.
                        CookieStore.clear();
                        updateLoginState(false);
                    }

                }

            }

            // A failed request restores the content and shows a retry prompt with RELOAD_PROMPT.
            // onPrompt reloads the profile for any prompt other than LOGIN_PROMPT.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showContent();
                showRetry(ErrorPrompt.RELOAD_PROMPT, "网络异常,请重新加载");
            }
        });

    }

    /**
     * The profile is posted as a sticky event so AccountSafeActivity can read it after it starts;
     * if no profile has loaded, the screen opens with nothing posted.
     */
    @OnClick(R.id.ll_account)
    public void account() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }

        if (userInfo != null) {
            EventBus.getDefault().postSticky(userInfo);
        }
        openActivity(getContext(), AccountSafeActivity.class);
    }

    /**
     * Same guard as the other rows: when nobody is signed in, a tap calls showDefaultState and
     * stops.
     */
    @OnClick(R.id.ll_income)
    public void record() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }

        openActivity(getContext(), ProfitActivity.class);

    }

    /**
     * Recharge runs the real-name, bank-card and pay-password checks in that order; true travels
     * through them so RechargeActivity opens at the end.
     */
    @OnClick(R.id.ll_recharge)
    public void recharge() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        checkRealNameForRecharge(true);
    }


    /**
     * Withdrawal skips the real-name step and starts at the bank-card check; false makes
     * checkPayPassword show the withdrawal confirmation instead.
     */
    @OnClick(R.id.ll_withdraw)
    public void withDraw() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        checkBindCard(false);
    }


    @OnClick(R.id.ll_debts)
    public void ll_debts() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }

        openActivity(getContext(), MyBondActivity.class);
    }


    @OnClick(R.id.ll_coupon)
    public void coupon() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getContext(), CouponActivity.class);

    }


    @OnClick(R.id.ll_card_management)
    public void invite() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }

        openActivity(getContext(), InviteRebateActivity.class);
    }

    /**
     * Returns silently before the profile has loaded. Until the real-name status is Success it
     * opens AuthNameActivity with a toast; after that it opens BankcardActivity. Both screens
     * receive the profile as a sticky event.
     */
    @OnClick(R.id.ll_card_about)
    public void cardManage() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        if (userInfo == null) {
            return;
        }
        if (!isRealNameVerified()) {
            EventBus.getDefault().postSticky(userInfo);
            openActivity(getContext(), AuthNameActivity.class);
            AndroidUtils.showToast("请先实名认证!");
        } else {
            EventBus.getDefault().postSticky(userInfo);
            openActivity(getContext(), BankcardActivity.class);
        }
    }

    /**
     * No sign-in check here; loadEvaluation's NOLOG branch handles a signed-out response.
     */
    @OnClick(R.id.ll_card_help)
    public void toEvaluate() {
        loadEvaluation();
    }

    /**
     * Taps before loadOnlineService has returned do nothing, since the setting id comes from that
     * response.
     */
    @OnClick(R.id.llOnLineService)
    public void onlineService() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        if (onlineServiceInfo != null) {
            openOnlineChat(onlineServiceInfo.getSettingId());
        }
    }

    /**
     * The parsed settings are only stored. An error leaves the field null, so the next profile
     * response with FLAG "T" requests them again.
     */
    public void loadOnlineService() {
        UserManager.postUserProfile(getContext(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                onlineServiceInfo = gson.fromJson(s, OnlineService.class);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });

    }


    /**
     * Requests a token and evaluation URL. TRUE opens the web page, NOLOG calls showDefaultState,
     * FAILURE toasts the server message, and any other flag is ignored.
     */
    public void loadEvaluation() {
        showLoadFailed();
        AccountApi.postAccountDetail(getContext(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                showContent();
                Gson gson = new Gson();
                tokenInfo = gson.fromJson(s, TokenInfo.class);
                if (tokenInfo != null) {
                    CodeMap.FLAG flag = CodeMap.FLAG.get(tokenInfo.getFLAG());
                    switch (flag) {
                        case TRUE:
                            // The query carries the token as is and the session info and device
                            // digest each encrypted by DesUtils, in the form
                            // token=…&ppinf=…&ppdig=….
                            String classicRule = CookieStore.getSessionInfo();
                            String smartRule = CookieStore.getDeviceDigest();
                            EvaluationWebViewActivity.start(getContext(), tokenInfo.getEstimateUrl(),
                                    AndroidUtils.getStringRes(R.string.title_ceping), String.format("token=%s&ppinf=%s&ppdig=%s",
                                            tokenInfo.getToken(),
                                            new DesUtils().encryptString(classicRule),
                                            new DesUtils().encryptString(smartRule)));
                            break;
                        case NOLOG://未登录
                            showDefaultState();
                            break;
                        case FAILURE://失败
                            AndroidUtils.showToast(tokenInfo.getMSG());
                            break;
                        default:
                            break;
                    }
                }

            }

            // tokenInfo is not reset before a request, so this toast repeats the message from the
            // last successful response, if one exists.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showContent();
                if (tokenInfo != null) {
                    AndroidUtils.showToast(tokenInfo.getMSG());
                }
            }
        });

    }


    /**
     * The about and help rows open without any sign-in check.
     */
    @OnClick(R.id.ll_card_info)
    public void about() {
        openActivity(getContext(), AboutActivity.class);

    }

    @OnClick(R.id.ll_card_function)
    public void help() {
        HelpCenterActivity.launch(getContext(), ApiUrls.helpCenterUrl, "帮助中心");
    }

    @OnClick(R.id.ll_borrow_record)
    public void borrowRecord() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getContext(), DealRecordActivity.class);
    }

    /**
     * Tapping the phone text calls showDefaultState whether or not a user is signed in.
     */
    @OnClick(R.id.tv_phone_number)
    public void toLogin() {
        showDefaultState();
    }

    @OnClick(R.id.iv_setting)
    public void setting() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getContext(), SettingActivity.class);
    }


    /**
     * The head row opens the loan list; updateLoginState leaves it clickable in both states.
     */
    @OnClick(R.id.headView)
    public void loanRecord() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getContext(), MyLoanActivity.class);
    }

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    /**
     * Refreshing on resume picks up a sign-in or sign-out done in other activities.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAccountState();
    }

    /**
     * The real-name status must map to Success before the bank-card check runs; otherwise the
     * profile is posted and AuthNameActivity opens. cz is passed on unchanged.
     */
    public void checkRealNameForRecharge(boolean cz) {
        if (userInfo == null) {
            return;
        }
        CodeMap.RealStatus status = CodeMap.RealStatus.get(userInfo.getRealStatus());
        if (status != CodeMap.RealStatus.Success) {
            EventBus.getDefault().postSticky(userInfo);
            openActivity(getContext(), AuthNameActivity.class);
        } else {
            Logger.debug("已经实名验证, 开始判断是否绑定银行卡");
            checkBindCard(cz);
        }
    }

    /**
     * True only when RealStatus maps to Success; a missing profile or any other status gives
     * false.
     */
    public boolean isRealNameVerified() {
        if (userInfo == null) {
            return false;
        }
        CodeMap.RealStatus status = CodeMap.RealStatus.get(userInfo.getRealStatus());
        boolean yes=false;
        switch (status) {
            case Success:
                yes=true;
                break;
            default:
                break;
        }
        return yes;
    }


    /**
     * Success continues to the pay-password check, Failure toasts and sends the user to bind a
     * card with the profile posted, and any other status does nothing.
     */
    public void checkBindCard(boolean cz) {
        if (userInfo == null) {
            return;
        }
        CodeMap.BindCardStatus status = CodeMap.BindCardStatus.get(userInfo.getIsBindBankCard());
        switch (status) {
            case Success:
                checkPayPassword(cz);
                break;
            case Failure:
                AndroidUtils.showToast("请您先绑定银行卡!");
                EventBus.getDefault().postSticky(userInfo);
                openActivity(getContext(), BankcardActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Dereferences userInfo without a check; in this fragment it is reached only through
     * checkBindCard, which returns first when the profile is null. With no pay password set, a
     * dialog offers setup through IntentFactory using both phone values. With one set, cz true
     * opens recharge, while false asks the user to confirm the bank account before opening
     * withdrawal.
     */
    public void checkPayPassword(boolean cz) {
        CodeMap.PayPwdStatus status = CodeMap.PayPwdStatus.get(userInfo.getPayPwdStatus());

        if (status != CodeMap.PayPwdStatus.Success) {
            new AlertDialog2(getContext())
                    .build()
                    .setTitle("示例理财")
                    .setMessage("您还没有设置交易密码")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = IntentFactory.createPaySetupIntent(getContext(), userInfo.getPhone(), userInfo.getPhoneX());
                            startActivity(intent);
                        }
                    })
                    .show();
        } else if (cz) {
            Logger.debug("已经设置交易密码, 进入充值界面");
            openActivity(getContext(), RechargeActivity.class);
        } else {
            Logger.debug("已经设置交易密码, 进入提现界面");
            new AlertDialog2(getContext())
                    .build()
                    .setTitle("示例理财")
                    .setMessage("请您确认绑定的银行账户可使用")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openActivity(getContext(), WithdrawalsActivity.class);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * When more than one permission is reported, it logs the second name; no decision here depends
     * on the result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissions.length > 1) {
            Log.i("6.0结果", permissions[1]);
        }
    }

    /**
     * Reached from the retry prompt set in loadAccountInfo's error path. LOGIN_PROMPT calls
     * showDefaultState; any other prompt requests the profile again.
     */
    @Override
    public void onPrompt(ErrorPrompt prompt) {
        if (prompt == ErrorPrompt.LOGIN_PROMPT) {
            showDefaultState();
        } else {
            loadAccountInfo();
        }
    }

    /**
     * Runs on hiding as well as showing, so a hidden signed-in fragment also sends a profile
     * request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshAccountState();
    }

    /**
     * Signed out: resets the phone text, clears all four status icons and zeroes the three
     * balances. Both branches leave headView clickable.
     */
    public void updateLoginState(boolean loggedIn) {
        if (!loggedIn) {
            tvPhoneNumber.setText("请登录/注册");
            headView.setClickable(!loggedIn);
            ivMine.setSelected(loggedIn);
            ivPhone.setSelected(loggedIn);
            ivMail.setSelected(loggedIn);
            ivSafe.setSelected(loggedIn);
            tvTotalMoney.setText("0.00");
            tvUseMoney.setText("0.00");
            tvDongjieCount.setText("0.00");
        } else {
            headView.setClickable(loggedIn);
        }
    }

    /**
     * Needs a loaded profile: XiaonengHelper.login receives it, and only when that returns true
     * does the chat start with the given setting id. A false result shows a timeout toast, and
     * showContent follows either outcome.
     */
    public void openOnlineChat(String settingId) {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        showLoadFailed();
        if (userInfo != null) {
            if (XiaonengHelper.login(userInfo)) {
                XiaonengHelper.startChat(getContext(), "Android我的账户", "https://www.finance.example/", settingId);
            } else {
                AndroidUtils.showToast("链接客服超时");
            }
            showContent();
        }
    }

}
