/*
 * Shows the signed-in user's account settings screen and sends each menu tap to its flow. Every
 * onResume reloads the user record through UserManager and stores it in userCenter. It then
 * redraws the menu remarks, the masked identity text and the avatar from that record. Most click
 * handlers do nothing until that first load has set userCenter. Trade-password changes and resets
 * send identity fields to the server and open the returned URL in a web view for a result, which
 * onActivityResult checks along with the login-password edit. A sticky LogoutEvent or a successful
 * exit request closes the screen.
 */
package com.pritatec.www.djjf.ui.user.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.InvestApi;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.api.ApiClient;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.ApiResult;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.account.DepositoryForm;
import com.pritatec.www.djjf.bean.user.UserCenter;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.common.event.LogoutEvent;
import com.pritatec.www.djjf.interceptor.rule.AccountRuleFactory;
import com.pritatec.www.djjf.http.ApiCallback;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.user.AboutActivity;
import com.pritatec.www.djjf.ui.user.GestureLockSettingActivity;
import com.pritatec.www.djjf.ui.user.settings.password.EditPwdActivity;
import com.pritatec.www.djjf.ui.user.settings.password.SetPwdActivity;
import com.pritatec.www.djjf.ui.widget.ListMenu;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;
import com.pritatec.www.djjf.ui.widget.SlidePopup;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.utils.ValidateUtils;
import com.pritatec.www.djjf.view.HeaderView;
import com.drabera.dj.libs.base.utils.AndroidUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View fields are injected by ButterKnife in onCreate and stay null until that bind runs.
 */
public class UserSettingActivity extends BaseV2Activity {

    @BindView(R.id.menu_setting_pwd)
    ListMenu mMenuPwd;
    @BindView(R.id.menu_setting_mobile)
    ListMenu mMenuMobile;
    @BindView(R.id.menu_setting_lock)
    ListMenu mMenuLock;
    @BindView(R.id.menu_setting_card)
    ListMenu mMenuCard;
    @BindView(R.id.menu_setting_bankmobile)
    ListMenu mMenuBankMobile;
    @BindView(R.id.menu_setting_tradepwd)
    ListMenu mMenuTradePwd;
    @BindView(R.id.menu_setting_call)
    ListMenu mMenuService;
    @BindView(R.id.img_setting_avatar)
    ImageView mAvatar;
    @BindView(R.id.header_setting)
    HeaderView mHeader;
    @BindView(R.id.tv_setting_realName)
    TextView mTvRealName;
    @BindView(R.id.tv_setting_id)
    TextView mTvId;

    /**
     * Latest user record from loadUserInfo, null until the first refresh succeeds. Each handler
     * that reads it either checks for null first or can only be reached after such a check.
     */
    private UserCenter userCenter;

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    /**
     * Content is drawn under the status bar, which is why initHeader calls applyStatusBarPadding
     * on the transparent header.
     */
    @Override
    protected boolean isDrawnUnderStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        // Binding must run right after setContentView so that mHeader exists before initHeader
        // uses it.
        ButterKnife.bind(this);
        // Because onLogoutEvent is sticky, registering here at once delivers any LogoutEvent
        // already posted as sticky. A screen opened after logout therefore closes itself straight
        // away.
        EventBus.getDefault().register(this);
        initHeader();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity,
        // and keeps register and unregister paired with onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initHeader() {
        mHeader.setBackgroundResource(R.color.trans);
        mHeader.applyStatusBarPadding(this);
        mHeader.setTitle("设置");
        mHeader.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread whether the event is posted
     * live or replayed as sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLogoutEvent(LogoutEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on screens opened from here, such as a
        // new password or bank card, before the menus are redrawn.
        loadUserInfo();
    }

    /**
     * Chooses by the server flag. Users who already have a password get EditPwdActivity with
     * request code 11, whose RESULT_OK leads to re-login in onActivityResult. Others go to
     * SetPwdActivity with no result expected. Taps before userCenter loads are ignored.
     */
    @OnClick(R.id.menu_setting_pwd)
    public void onMenuPwdClick() {
        if (userCenter != null) {
            if (userCenter.getIsSetPassword() == CodeMap.BoolValue.TRUE.getValue()) {
                startActivityForResult(new Intent(UserSettingActivity.this, EditPwdActivity.class), 11);
            } else {
                openActivity(UserSettingActivity.this, SetPwdActivity.class);
            }
        }
    }

    @OnClick(R.id.menu_setting_lock)
    public void onMenuLockClick() {
        openActivity(UserSettingActivity.this, GestureLockSettingActivity.class);
    }

    @OnClick(R.id.menu_setting_card)
    public void onMenuBankCardClick() {
        if (userCenter != null) {
            // The boolean returned by apply is ignored here; the rule decides what happens next.
            AccountRuleFactory.forCode(4).apply(this, null);
        }
    }

    @OnClick(R.id.menu_setting_tradepwd)
    public void onMenuTransCodeClick() {
        // Short-circuit order matters: the rule with code 3 is evaluated only once userCenter is
        // loaded, and the popup opens only when apply returns true.
        if (userCenter != null && AccountRuleFactory.forCode(3).apply(this, null)) {
            showTradePwdPopup();
        }
    }

    /**
     * Inflates the two-option sheet without a parent and shows it over the content container. Each
     * option then starts its flow and dismisses the sheet. The popup is final so both listeners
     * can close it.
     */
    private void showTradePwdPopup() {
        View contentContainer = LayoutInflater.from(this).inflate(R.layout.view_setting_tradepwd, null);
        final SlidePopup popup = new SlidePopup(this);
        popup.setContent(contentContainer).show(getContentLayout().getContainer());

        contentContainer.findViewById(R.id.tv_tradepwd_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTradePwd();
                popup.dismiss();

            }
        });

        contentContainer.findViewById(R.id.tv_tradepwd_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetTradePwd();
                popup.dismiss();
            }
        });
    }

    /**
     * Precondition: userCenter is non-null, which onMenuTransCodeClick ensures before the popup
     * can call this. With no account record nothing is sent and no loading state is shown.
     */
    private void changeTradePwd() {
        UserCenter.AccountBean account = userCenter.getAccount();
        if (account != null) {

            Map<String, String> params = new HashMap<>();
            params.put("token", UserManager.getToken());
            // The ID type is always the ID-card code, paired with the account's ID number and the
            // user's real name.
            params.put("idType", CodeMap.CertificateType.ID_CARD.getCode());
            params.put("idNo", account.getIdNumber());
            params.put("idName", userCenter.getRealname());
            // The loading state is set before the request, and the callback calls showLoadingTip
            // first on every result, success or failure.
            showLoading();
            ApiClient.changePassword(this, params, new ApiCallback<DepositoryForm>(DepositoryForm.class) {
                @Override
                public void onResult(ApiResult<DepositoryForm> result, Call call, Response response) {
                    showLoadingTip();
                    // A failed result only shows the server message. A successful result with null
                    // data does nothing further, so the user stays on this screen.
                    if (!result.isOk()) {
                        AndroidUtils.showToast(result.getMsg());
                    } else {
                        if (result.getData() != null) {
                            // The returned transUrl opens in a web view started for a result, and
                            // its answer comes back through onActivityResult.
                            IntentFactory.startWebViewForResult(UserSettingActivity.this, result.getData().getTransUrl());
                        }
                    }
                }
            });
        }
    }

    /**
     * Mirrors changeTradePwd with resetPassword. The same null-account and no-data rules apply.
     */
    private void forgetTradePwd() {
        UserCenter.AccountBean account = userCenter.getAccount();
        if (account != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", UserManager.getToken());
            params.put("idType", CodeMap.CertificateType.ID_CARD.getCode());
            params.put("idNo", account.getIdNumber());
            params.put("idName", userCenter.getRealname());
            showLoading();
            ApiClient.resetPassword(this, params, new ApiCallback<DepositoryForm>(DepositoryForm.class) {
                @Override
                public void onResult(ApiResult<DepositoryForm> result, Call call, Response response) {
                    showLoadingTip();
                    if (!result.isOk()) {
                        AndroidUtils.showToast(result.getMsg());
                    } else {
                        if (result.getData() != null) {
                            IntentFactory.startWebViewForResult(UserSettingActivity.this, result.getData().getTransUrl());
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Request 1000 carries a URL extra. Only the exact string 0000 counts as success and
            // shows the toast; any other value, including null, passes silently.
            if (requestCode == 1000) {
                //交易密码
                String url = data.getStringExtra("URL");
                Log.d("TAG", "接收到的URL：" + url);
                if ("0000".equals(url)) {
                    AndroidUtils.showToast("交易密码修改成功");
                }
            } else if (requestCode == 11) {
                //设置密码成功
                startActivity(IntentFactory.createSignInTypeIntent(this, 1));
                // Closing after starting the sign-in intent keeps this settings screen, with the
                // old session's data, off the back stack.
                finish();
            }

        }
    }

    @OnClick(R.id.menu_setting_eva)
    public void onMenuEvaClick() {
        InvestApi.openRiskEstimate(this);
    }

    @OnClick(R.id.menu_setting_about)
    public void onAboutClick() {
        openActivity(this, AboutActivity.class);
    }

    @OnClick(R.id.menu_setting_call)
    public void onMenuServiceClick() {
        // hotline is final so the dialog callback can capture it. ACTION_DIAL with a tel: URI only
        // fills in the dialer and does not place the call, so no call permission is needed.
        final String hotline = getResources().getString(R.string.info_hotline);
        new MsgBoxDialog.Builder(this)
                .setMessage("拨打客服电话:" + hotline)
                .setCancelButton("取消", null)
                .setConfirmButton("确定", new MsgBoxDialog.ButtonCallback() {
                    @Override
                    public void onButtonClick(MsgBoxDialog dialog, View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + hotline));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @OnClick(R.id.tv_user_exit)
    public void onExitClick() {
        // Logout is confirmed with the server first. Only an OK result clears local state through
        // UserManager.logout and closes the screen; on failure the message is shown and the
        // session is kept.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        showLoading();
        UserManager.fetchStringResult(this, params, new ApiCallback<String>(String.class) {
            @Override
            public void onResult(ApiResult<String> result, Call call, Response response) {
                showLoadingTip();
                if (!result.isOk()) {
                    AndroidUtils.showToast(result.getMsg());
                } else {
                    UserManager.logout(UserSettingActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Results arrive through the callback. On data, the record replaces userCenter and the menus
     * are redrawn. On error only a toast is shown, and the previous userCenter and menu text stay.
     */
    private void loadUserInfo() {
        UserManager.refreshUserLocal(new DataCallback<UserLocal>() {
            @Override
            public void onData(UserLocal data) {
                userCenter = data.getUserInfo();
                refreshMenus();
            }

            @Override
            public void onError(String msg) {
                AndroidUtils.showToast(msg);
            }
        });
    }

    /**
     * The gesture-lock remark depends only on the cookie-keyed preference, so it is set even when
     * userCenter is null. Everything else needs the loaded record.
     */
    private void refreshMenus() {
        if (PrefsStore.isFirstSetting(CookieStore.getCookie()))
            mMenuLock.setMenuRemark("修改");
        else
            mMenuLock.setMenuRemark("设置");
        if (userCenter != null) {

            // Positions 3 and 7 are passed to maskRange for the phone number; the bank mobile
            // below uses the same range.
            mMenuMobile.setMenuRemark(ValidateUtils.maskRange(userCenter.getMobile(), 3, 7));
            if (userCenter.getIsSetPassword() == CodeMap.BoolValue.TRUE.getValue()) {
                mMenuPwd.setMenuRemark("修改");
            } else {
                mMenuPwd.setMenuRemark("设置");
            }
            // Users with the NONE auth status get placeholder text, an add-card remark and the
            // unknown avatar. All other users are drawn from their account record.
            if (userCenter.getStatus() == CodeMap.UserAuthStatus.NONE.getCode()) {
                mTvRealName.setText("未实名");
                mTvId.setText("");
                mMenuCard.setMenuRemark("添加");
                mMenuBankMobile.setMenuRemark("暂无");
                mMenuTradePwd.setMenuRemark("设置");
                mAvatar.setImageResource(R.mipmap.icon_avatar_unkown);

            } else {
                UserCenter.AccountBean account = userCenter.getAccount();
                // If a verified user has no account record, none of these views are updated, so
                // they keep whatever they showed before.
                if (account != null) {
                    if (!TextUtils.isEmpty(userCenter.getRealname())) {
                        // The range from 0 to the name's full length is passed, so the whole real
                        // name goes through maskRange.
                        mTvRealName.setText(ValidateUtils.maskRange(userCenter.getRealname(), 0,
                                userCenter.getRealname().length()));
                    }
                    String tip = String.format("身份证号：%s", ValidateUtils.maskRange(account.getIdNumber(), 6, 12));
                    mTvId.setText(tip);
                    // Only the last 4 characters of the card number are shown, after the bank
                    // name.
                    String bankCard = ValidateUtils.lastChars(account.getBankCardNumber(), 4);
                    tip = String.format("%s(尾号%s)", account.getBankName(), bankCard);
                    mMenuCard.setMenuRemark(tip);
                    String bankMobile = ValidateUtils.maskRange(account.getMobile(), 3, 7);
                    mMenuBankMobile.setMenuRemark(bankMobile);
                    mMenuTradePwd.setMenuRemark("修改");
                    // Any gender value other than 0 or 1 falls back to the unknown avatar.
                    int gender = ValidateUtils.getIdCardGender(account.getIdNumber());
                    if (gender == 0) {//女
                        mAvatar.setImageResource(R.mipmap.icon_avatar_women);
                    } else if (gender == 1) {//男
                        mAvatar.setImageResource(R.mipmap.icon_avatar_man);
                    } else {
                        mAvatar.setImageResource(R.mipmap.icon_avatar_unkown);
                    }
                }
            }
        }
    }


}
