package com.pritatec.www.djjf.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.ApiClient;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseTipFragment;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.account.AccountWealth;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.common.ErrorPrompt;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.ui.account.RechargeActivity;
import com.pritatec.www.djjf.ui.account.TradeRecordActivity;
import com.pritatec.www.djjf.ui.account.WealthDetailActivity;
import com.pritatec.www.djjf.ui.account.WithDrawActivity;
import com.pritatec.www.djjf.ui.investment.InterestRecordActivity;
import com.pritatec.www.djjf.ui.investment.order.OrderListActivity;
import com.pritatec.www.djjf.ui.loan.LoanIndexActivity;
import com.pritatec.www.djjf.ui.loan.LoanRecordActivity;
import com.pritatec.www.djjf.ui.market.coupon.CouponListActivity;
import com.pritatec.www.djjf.ui.market.friend.InvitationActivity;
import com.pritatec.www.djjf.ui.user.HelpCenterActivity;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Me tab: the user's name, balance, accumulated interest and assets, the recharge and withdraw
 * buttons and the menu rows. Screens that need a login are gated by the interceptors that
 * openActivity and startActivity go through.
 */
public class UserCenterFragment extends BaseTipFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String HIDDEN_AMOUNT = "****";

    SwipeRefreshLayout mSwipeRoot;
    ImageView mImgSetting;
    ImageView mImgAvatar;
    CheckBox mCbxBalance;
    Button mBtnRecharge;
    Button mBtnWithDraw;
    TextView mTvName;
    TextView mTvBalance;
    TextView mTvInterest;
    LinearLayout mLayoutAsset;
    TextView mTvAsset;

    private Unbinder unbinder;
    private UserCenter userCenter;
    private AccountWealth accountWealth;
    /**
     * Checked means the amounts are hidden.
     */
    private boolean amountsHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        mSwipeRoot.setOnRefreshListener(this);
        mSwipeRoot.setColorSchemeResources(R.color.swipe_color_1,
                R.color.swipe_color_2,
                R.color.swipe_color_3,
                R.color.swipe_color_4);
        showUser();
        return rootView;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center, container, false);
    }

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserCenter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab is hidden, not destroyed, when another tab is chosen; coming back reloads.
        if (!hidden) {
            loadUserCenter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onRefresh() {
        loadUserCenter();
    }

    @Override
    public void onPrompt(ErrorPrompt errorPrompt) {
        super.onPrompt(errorPrompt);
        loadUserCenter();
    }

    /**
     * A logged-out user sees the sign-in prompt in place of the name and zero amounts; nothing is
     * requested.
     */
    private void loadUserCenter() {
        if (mSwipeRoot == null) {
            return;
        }
        if (!UserManager.isLoggedIn()) {
            userCenter = null;
            accountWealth = null;
            mSwipeRoot.setRefreshing(false);
            showUser();
            return;
        }
        UserManager.refreshUserLocal(new DataCallback<UserLocal>() {
            @Override
            public void onData(UserLocal data) {
                userCenter = data.getUserInfo();
                showUser();
            }

            @Override
            public void onError(String msg) {
                AndroidUtils.showToast(msg);
            }
        });
        loadAccountWealth();
    }

    private void loadAccountWealth() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        ApiClient.getAccountWealth(getActivity(), params, new ApiCallback<AccountWealth>(AccountWealth.class) {
            @Override
            public void onResult(ApiResult<AccountWealth> result, Call call, Response response) {
                if (mSwipeRoot == null) {
                    return;
                }
                mSwipeRoot.setRefreshing(false);
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else if (result.getData() != null) {
                    accountWealth = result.getData();
                    showUser();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mSwipeRoot != null) {
                    mSwipeRoot.setRefreshing(false);
                }
            }
        });
    }

    private void showUser() {
        if (mTvName == null) {
            return;
        }
        if (userCenter == null) {
            mTvName.setText(UserManager.isLoggedIn() ? "" : "登录/注册");
        } else if (!TextUtils.isEmpty(userCenter.getRealname())) {
            mTvName.setText(userCenter.getRealname());
        } else {
            mTvName.setText(ValidateUtils.maskRange(userCenter.getMobile(), 3, 7));
        }
        showAmounts();
    }

    private void showAmounts() {
        String balance = "0.00";
        String interest = "0.00";
        String asset = "0.00";
        if (accountWealth != null) {
            balance = ValidateUtils.nullToEmpty(accountWealth.getValidCash());
            interest = ValidateUtils.nullToEmpty(accountWealth.getSumInterest());
            asset = ValidateUtils.nullToEmpty(accountWealth.getAmount());
        }
        mTvBalance.setText(amountsHidden ? HIDDEN_AMOUNT : balance);
        mTvInterest.setText(amountsHidden ? HIDDEN_AMOUNT : interest);
        mTvAsset.setText(amountsHidden ? HIDDEN_AMOUNT : asset);
    }

    public void gotoSettings() {
        startActivity(IntentFactory.createUserSettingIntent(getActivity(), userCenter));
    }

    public void showHideBanlance(boolean isChecked) {
        amountsHidden = isChecked;
        showAmounts();
    }

    public void onRechargeClick() {
        openActivity(getActivity(), RechargeActivity.class);
    }

    public void onWithDrawClick() {
        // WithDrawActivity checks the amount against the usable cash it is handed.
        Intent intent = new Intent(getActivity(), WithDrawActivity.class);
        intent.putExtra("ValidMoney", accountWealth == null ? null : accountWealth.getValidCash());
        startActivity(intent);
    }

    public void gotoWealthDetail() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getActivity(), WealthDetailActivity.class);
    }

    public void openXNService() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        UserManager.openOnlineService(getActivity(), "Android我的", new ApiCallback<String>(String.class) {
            @Override
            public void onResult(ApiResult<String> result, Call call, Response response) {
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                }
            }
        });
    }

    public void onInvestRecordClick() {
        openActivity(getActivity(), OrderListActivity.class);
    }

    public void onInterestRecordClick() {
        openActivity(getActivity(), InterestRecordActivity.class);
    }

    public void onLoanRequestClick() {
        openActivity(getActivity(), LoanIndexActivity.class);
    }

    public void onLoanRecordClick() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getActivity(), LoanRecordActivity.class);
    }

    public void onTradeRecordClick() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getActivity(), TradeRecordActivity.class);
    }

    public void onInvitationClick() {
        if (!UserManager.isLoggedIn()) {
            showDefaultState();
            return;
        }
        openActivity(getActivity(), InvitationActivity.class);
    }

    public void onCouponClick() {
        openActivity(getActivity(), CouponListActivity.class);
    }

    public void onHelpClick() {
        HelpCenterActivity.launch(getActivity(), ApiUrls.helpCenterUrl, "帮助中心");
    }
}
