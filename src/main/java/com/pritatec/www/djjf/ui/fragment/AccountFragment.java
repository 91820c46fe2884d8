/*
 * Drives the account tab: it shows the signed-in user's verification icons and balances and sends
 * each menu tap either to a screen or back to the login state. The entry points createView,
 * onVisible, setUserVisibleHint and onPrompt all lead to refreshState, which either resets the
 * view through updateLoginState(false) or fetches the account through loadAccountInfo. The parsed
 * My object is kept in myInfo and serves as both cache and gate. When it is null, the recharge,
 * withdraw and card taps refetch instead of acting. When it is loaded, they walk checkRealName,
 * then checkBindCard, then checkPayPassword, handing myInfo to the next screen as a sticky
 * EventBus event.
 */
package com.pritatec.www.djjf.ui.fragment;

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
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.My;
import com.pritatec.www.djjf.bean.OnlineService;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.BankcardActivity;
import com.pritatec.www.djjf.ui.DealRecordActivity;
import com.pritatec.www.djjf.ui.WithdrawalsActivity;
import com.pritatec.www.djjf.ui.pay.RechargeActivity;
import com.pritatec.www.djjf.ui.user.AboutActivity;
import com.pritatec.www.djjf.ui.user.AccountSafeActivity;
import com.pritatec.www.djjf.ui.user.AuthNameActivity;
import com.pritatec.www.djjf.ui.user.CouponActivity;
import com.pritatec.www.djjf.ui.user.HelpCenterActivity;
import com.pritatec.www.djjf.ui.user.MyBondActivity;
import com.pritatec.www.djjf.ui.user.ProfitActivity;
import com.pritatec.www.djjf.ui.widget.AlertDialog2;
import com.pritatec.www.djjf.utils.CommonUtils;
import com.pritatec.www.djjf.utils.chat.XiaonengHelper;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;
import okhttp3.Response;

public class AccountFragment extends BaseTipFragment {


    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_use_money)
    TextView tvUseMoney;
    @BindView(R.id.tv_dongjie_count)
    TextView tvDongjieCount;
    @BindView(R.id.rl_borrow_record)
    RelativeLayout rlBorrowRecord;
    @BindView(R.id.rl_debts)
    RelativeLayout rlDebts;
    @BindView(R.id.rl_card_management)
    RelativeLayout rlCardManagement;
    @BindView(R.id.rl_card_help)
    RelativeLayout rlCardHelp;
    @BindView(R.id.iv_safe)
    ImageView ivSafe;
    @BindView(R.id.iv_recharge)
    ImageView ivRecharge;
    @BindView(R.id.rl_recharge)
    RelativeLayout rlRecharge;
    @BindView(R.id.iv_withdraw)
    ImageView ivWithdraw;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;
    @BindView(R.id.iv_debts)
    ImageView ivDebts;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.rl_card_about)
    RelativeLayout rlCardAbout;
    @BindView(R.id.rl_card_logout)
    RelativeLayout rlCardLogout;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.circle_photo)
    CircleImageView circlePhoto;
    @BindView(R.id.headView)
    LinearLayout headView;
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.rl_my_pic)
    RelativeLayout rlMyPic;
    @BindView(R.id.iv_logout)
    ImageView ivLogout;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    @BindView(R.id.my_scroll)
    ScrollView myScroll;
    @BindView(R.id.ll_my)
    LinearLayout llMy;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.iv_mail)
    ImageView ivMail;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;

    /**
     * Parsed account reply, where null means not yet loaded or logged out. Only loadAccountInfo's
     * callback sets it, and updateLoginState(false) resets it. checkRealName, isRealNameVerified,
     * checkBindCard and checkPayPassword read its fields without a null check, so their callers
     * here test it first.
     */
    private My myInfo;

    private com.yanzhenjie.permission.PermissionListener permissionSource;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super.createView because ButterKnife finds the widgets inside the
        // view it returns. refreshState comes after binding since updateLoginState writes to those
        // widgets.
        View view = super.createView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        requestPermissions();
        refreshState();
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    /**
     * 申请相机和存储权限.
     */
    public void requestPermissions() {
        // Request code 101 tags this request; its result reaches onRequestPermissionsResult, which
        // only logs it.
        AndPermission.with(this).requestCode(101)
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                .callback(permissionSource)
                .start();
    }

    /**
     * @return true once the account info has been loaded
     */
    private boolean hasCachedData() {
        return myInfo != null;
    }

    /**
     * 如果没有相关数据的话, 刷新当前页面的状态.
     */
    private void refreshState() {
        // refreshState runs from createView, onVisible and setUserVisibleHint. Logged out, it shows
        // the logged-out view, which drops the cache; with data cached it returns at once, so those
        // repeated calls send no new request.
        if (!UserManager.isLoggedIn()) {
            updateLoginState(false);
        } else if (!hasCachedData()) {
            loadAccountInfo();
        }
    }

    /**
     * 这个页面也实现了一个刷新,
     */
    public void loadAccountInfo() {
        // The base-class state switch happens before the request goes out; a parsed reply and
        // onError both call showContent to leave it.
        showLoadFailed();
        UserManager.postUserRequest(getContext(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            // Dispatches on FLAG. "T" fills the header and balances and marks the user logged in,
            // "F" shows the base empty state, and "N" clears cookies and resets to logged out. An
            // unsuccessful response or null body returns early, leaving myInfo and the widgets as
            // they were.
            public void handleResponse(String s, Call call, Response response) {
                Log.i("当前我的",s);
                if (!response.isSuccessful() || s == null) {
                    return;
                }
                Gson gson = new Gson();
                myInfo = gson.fromJson(s, My.class);
                //设置视图.
                showContent();
                // Each icon is selected only when its code matches: real-name "3", and phone,
                // email and pay password "1". The pay status is concatenated with "" so it is
                // compared as a string.
                if(TextUtils.equals("T",myInfo.getFLAG())){
                    // getPhoneX is stored under the "phone" preference and committed
                    // synchronously, while the header shows getPhone.
                    MyApplication.prefsEditor.putString("phone",myInfo.getPhoneX()).commit();
                    tvPhoneNumber.setText(myInfo.getPhone());
                    ivMine.setSelected(myInfo.getRealStatus().equals("3"));
                    ivPhone.setSelected(myInfo.getPhoneStatus().equals("1"));
                    ivMail.setSelected(myInfo.getEmailStatus().equals("1"));
                    ivSafe.setSelected((myInfo.getPayPwdStatus()+"").equals("1"));
                    tvUseMoney.setText(myInfo.getAccount().getUseMoneyStr());
                    tvDongjieCount.setText(myInfo.getAccount().getNoUseMoneyStr());
                    // Total is usable plus frozen plus waiting collection minus waiting repayment.
                    // For example, 100 + 20 + 50 − 30 = 140, which formatMoneyTrimmed turns into
                    // the displayed text.
                    tvTotalMoney.setText(CommonUtils.formatMoneyTrimmed(myInfo.getAccount().getUseMoney() + myInfo.getAccount().getNoUseMoney()
                            + myInfo.getAccount().getWaittingCollection()-myInfo.getAccount().getWaitrepay()));
                    updateLoginState(true);
                }
                if(TextUtils.equals("F",myInfo.getFLAG())){
                    showEmpty();
                }
                if(TextUtils.equals("N",myInfo.getFLAG())){
                    CookieStore.clear();
                    updateLoginState(false);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showContent();
                // When the retry prompt comes back through onPrompt, any prompt other than
                // LOGIN_PROMPT calls loadAccountInfo again.
                showRetry(ErrorPrompt.RELOAD_PROMPT,"网络异常,请重新加载");
            }
        });
    }

    @OnClick(R.id.rl_account)
    public void account() {
        // As in the other login-guarded rows, a logged-out user gets showDefaultState, the same
        // action as tapping the login row.
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        // The event is posted sticky so the safe-settings screen can still read it after it
        // starts. With no cache, the screen opens without it.
        if (myInfo != null) EventBus.getDefault().postSticky(myInfo);
        openActivity(getContext(), AccountSafeActivity.class);
    }

    @OnClick(R.id.rl_income)
    public void record() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getContext(), ProfitActivity.class);
    }

    @OnClick(R.id.rl_recharge)
    public void recharge() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
        } else if (myInfo == null) {
            // With no cached account, this tap only starts a fetch and opens nothing; a later tap,
            // once the data has loaded, goes through the checks.
            loadAccountInfo();
        } else {
            // true makes the end of the check chain open the recharge screen.
            checkRealName(true);
        }
    }

    @OnClick(R.id.rl_withdraw)
    public void withDraw() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        if (myInfo == null) {
            loadAccountInfo();
            return;
        }
        // Withdraw enters the chain at the bank-card step and skips the real-name check; false
        // selects the withdrawals screen at the end.
        checkBindCard(false);
    }

    @OnClick(R.id.rl_debts)
    public void rl_debts() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getContext(), MyBondActivity.class);
    }
    @OnClick(R.id.rl_coupon)
    public void coupon() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getContext(), CouponActivity.class);
    }

    @OnClick(R.id.rl_card_management)
    public void cardManage() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        if (myInfo == null) {
            loadAccountInfo();
            return;
        }
        // Card management needs real-name verification first. myInfo is posted sticky before the
        // auth screen opens, and the toast follows.
        if (!isRealNameVerified()) {
            EventBus.getDefault().postSticky(myInfo);
            openActivity(getContext(), AuthNameActivity.class);
            AndroidUtils.showToast("请先实名认证!");
            return;
        }
        EventBus.getDefault().postSticky(myInfo);
        openActivity(getContext(), BankcardActivity.class);
    }

    @OnClick(R.id.rl_card_help)
    public void onlineService() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        showLoadFailed();
        // Two requests run in sequence: this profile request supplies the chat setting id, and
        // startOnlineChat then fetches the user again.
        UserManager.postUserProfile(getContext(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                showContent();
                // Only getSettingId is taken from the profile reply and passed on to
                // startOnlineChat.
                OnlineService onlineService = new Gson().fromJson(s, OnlineService.class);
                startOnlineChat(onlineService.getSettingId());
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showContent();
            }

        });
    }

    @OnClick(R.id.rl_card_logout)
    public void outLogin() {
        new AlertDialog2(getContext()).build()
                .setTitle("示例平台")
                .setMessage("您确定退出登录吗?")
                .setPositiveButton("退出登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // UserManager.logout runs first, then OkGo's cookie store is emptied.
                        // updateLoginState(false) then drops myInfo and zeroes the widgets, and
                        // the scroll view returns to the top.
                        UserManager.logout(getContext());
                        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
                        updateLoginState(false);
                        myScroll.scrollTo(0, 0);
                    }


                })
                .setNegativeButton("", null)
                .show();
    }

    @OnClick(R.id.rl_about)
    public void about() {
        openActivity(getContext(), AboutActivity.class);
    }

    @OnClick(R.id.rl_card_about)
    public void help() {
        HelpCenterActivity.launch(getContext(), ApiUrls.helpCenterUrl, "帮助中心");
    }

    @OnClick(R.id.rl_borrow_record)
    public void borrowRecord() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getContext(), DealRecordActivity.class);
    }

    @OnClick(R.id.rl_login)
    public void toLogin() {
        showDefaultState();
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshState();
    }


    public void checkRealName(boolean flag) {
        // Any real-name status other than Success opens the auth screen with myInfo posted sticky;
        // only Success continues to the card check.
        if (CodeMap.RealStatus.get(myInfo.getRealStatus()) != CodeMap.RealStatus.Success) {
            EventBus.getDefault().postSticky(myInfo);
            openActivity(getContext(), AuthNameActivity.class);
        } else {
            Logger.debug("已经实名验证, 开始判断是否绑定银行卡");
            checkBindCard(flag);
        }
    }

    public boolean isRealNameVerified() {
        CodeMap.RealStatus realStatus = CodeMap.RealStatus.get(myInfo.getRealStatus());
        boolean result = false;
        // Only Success sets the result to true; every other status falls through and returns
        // false.
        switch (realStatus) {
            case Success:
                result = true;
                break;
        }
        return result;
    }

    public void checkBindCard(boolean flag) {
        CodeMap.BindCardStatus bindCardStatus = CodeMap.BindCardStatus.get(myInfo.getIsBindBankCard());
        // Failure opens card binding and Success moves on to the pay-password check. Any other
        // status matches no case, so the tap ends without a screen.
        switch (bindCardStatus) {
            case Failure:
                AndroidUtils.showToast("请您先绑定银行卡!");
                EventBus.getDefault().postSticky(myInfo);
                openActivity(getContext(), BankcardActivity.class);
                break;
            case Success:
                checkPayPassword(flag);
                break;
        }
    }

    public void checkPayPassword(boolean flag) {
        CodeMap.PayPwdStatus payPwdStatus = CodeMap.PayPwdStatus.get(myInfo.getPayPwdStatus());
        if (payPwdStatus != CodeMap.PayPwdStatus.Success) {
            // Without a pay password set, the setup screen opens and receives both phone values.
            startActivity(IntentFactory.createPaySetupIntent(getContext(), myInfo.getPhone(), myInfo.getPhoneX()));
        } else {
            // flag is true from recharge and false from withDraw.
            if (flag) {
                Logger.debug("已经设置交易密码, 进入充值界面");
                openActivity(getContext(), RechargeActivity.class);
            } else {
                Logger.debug("已经设置交易密码, 进入提现界面");
                openActivity(getContext(), WithdrawalsActivity.class);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被取消时数组可能为空
        if (permissions != null && permissions.length > 1) {
            // Index 1 is read, so the check needs more than one entry; a result holding a single
            // permission logs nothing.
            Log.i("6.0结果", permissions[1]);
        }
    }

    @Override
    public void onPrompt(ErrorPrompt prompt) {
        // LOGIN_PROMPT leads to showDefaultState; every other prompt reloads the account.
        if (prompt == ErrorPrompt.LOGIN_PROMPT) {
            showDefaultState();
        } else {
            loadAccountInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists. The getView check keeps
        // refreshState from touching widgets that are not yet bound.
        if (getView() != null) {
            refreshState();
        }
    }

    public void updateLoginState(boolean isLogin) {

        // Logged out, it drops the cache, shows the login placeholder, unselects all four icons,
        // sets every balance to "0.00", hides the logout row and makes the header clickable.
        // Logged in, it only makes the header unclickable and shows the logout row, because
        // loadAccountInfo fills the rest before calling it.
        if (!isLogin) {
            myInfo = null;
            tvPhoneNumber.setText("请登录/注册");
            // The expression equals !isLogin, so the header is clickable only while logged out.
            headView.setClickable(isLogin ? false : true);
            ivMine.setSelected(isLogin);
            ivPhone.setSelected(isLogin);
            ivMail.setSelected(isLogin);
            ivSafe.setSelected(isLogin);
            tvTotalMoney.setText("0.00");
            tvUseMoney.setText("0.00");
            tvDongjieCount.setText("0.00");
            rlCardLogout.setVisibility(View.GONE);
        } else {
            headView.setClickable(isLogin ? false : true);
            rlCardLogout.setVisibility(View.VISIBLE);
        }
    }

    public void startOnlineChat(final String settingId) {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        // Fetches the user afresh rather than reading myInfo, so chat can start even when nothing
        // is cached. The parsed My goes to XiaonengHelper.login, and only if that returns true
        // does the chat start with getPhoneX and the setting id; a null parse does nothing, and a
        // false login shows the timeout toast.
        UserManager.postUserRequest(getContext(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }

            public void handleResponse(String s, Call call, Response response) {
                My me = new Gson().fromJson(s, My.class);
                if(me != null){
                    if (XiaonengHelper.login(me)) {
                        XiaonengHelper.startChat(getContext(),me.getPhoneX(),null,settingId);
                    } else {
                        AndroidUtils.showToast("链接客服超时");
                    }
                }
            }
        });

    }
}
