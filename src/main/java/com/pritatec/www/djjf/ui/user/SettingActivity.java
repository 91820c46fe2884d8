/*
 * Settings screen for the gesture lock, trade password, invite code and logout. Each onResume
 * reads the gesture-lock flag to label its row and reloads the user profile; a successful load is
 * stored in userInfo and relabels the trade password row. The trade password and invite code
 * handlers read userInfo and do nothing until a profile has loaded. Logout asks for confirmation,
 * then logs out, removes all HTTP cookies and closes the screen.
 */
package com.pritatec.www.djjf.ui.user;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.My;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.widget.AlertDialog2;
import com.pritatec.www.djjf.ui.widget.PasswordPopup;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends BaseV2Activity {
    @BindView(R.id.activity_setting)
    LinearLayout activitySetting;
    @BindView(R.id.changeLockView)
    TextView changeLockView;//手势锁状态 修改或设置
    @BindView(R.id.rl_gesture_lock)
    RelativeLayout rlGestureLock;
    @BindView(R.id.rl_jy_password)
    RelativeLayout rlJyPassword;
    @BindView(R.id.rl_yaoqing_code)
    RelativeLayout rlYaoqingCode;
    @BindView(R.id.buyPasswordStatusView)
    TextView buyPasswordStatusView;//交易密码状态 修改或设置
    @BindView(R.id.tv_password)
    TextView tvPassword;//交易密码

    @BindView(R.id.buyPasswordView)
    TextView buyPasswordView;
    /**
     * Created anew on each tap while a trade password exists; the field lets the popup's own click
     * handler dismiss it.
     */
    private PasswordPopup passwordDialog;//交易密码弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("设置");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    //设置手势
    @OnClick(R.id.rl_gesture_lock)
    public void toSettingGestureLock(){
        openActivity(SettingActivity.this,GestureLockSettingActivity.class);
    }

    //修改交易密码
    @OnClick(R.id.rl_jy_password)
    public void changePassword(){
        // Taps before the profile has loaded are ignored.
        if(userInfo!=null) {
            String buyPasswordStatus = userInfo.getPayPwdStatus();
            // The Success code means a trade password exists, so a popup opens whose link closes
            // it and starts FindPasswordActivity; any other status opens the setup flow with both
            // phone values.
            if (CodeMap.PayPwdStatus.Success.getCode().equals(buyPasswordStatus)) {
                passwordDialog = new PasswordPopup(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passwordDialog.dismiss();
                        openActivity(SettingActivity.this, FindPasswordActivity.class);
                    }
                });
                passwordDialog.setPhone(userInfo.getPhoneX());
                passwordDialog.showAtLocation(activitySetting, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            } else {
                startActivity(IntentFactory.createPaySetupIntent(this, userInfo.getPhone(),
                        userInfo.getPhoneX()));
            }
        }
    }
    //生成推荐码
    @OnClick(R.id.rl_yaoqing_code)
    public void createInviteCode(){
        if (userInfo != null) {
            startActivity(IntentFactory.createInviteCodeIntent(this, userInfo.getAccount().getUserId()));
        }
    }
    @OnClick(R.id.tv_out_login)
    public void outLogin(){

        new AlertDialog2(this)
                .build()
                .setTitle("示例应用")
                .setMessage("您确定退出登录吗?")
                .setPositiveButton("退出登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserManager.logout(SettingActivity.this);
                        // Runs after logout so that later requests carry none of the stored
                        // cookies.
                        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
                        finish();
                    }
                })
                .setNegativeButton("", null)
                .show();
    }
    /**
     * Null until loadUserInfo succeeds; read by the click handlers and by updatePayPasswordStatus.
     */
    private My userInfo;

    //我的个人信息
    public void loadUserInfo() {
        showLoading();
        UserManager.postUserRequest(this, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                handleResponse(s, call, response);
            }
            public void handleResponse(String json, Call call, Response response) {
                // showLoadingTip is reached here only for a successful response with a body;
                // onError calls it for failures.
                if (response.isSuccessful() && json != null) {
                    My myResult = new Gson().fromJson(json, My.class);
                    if (myResult != null) {
                        userInfo = myResult;
                        updatePayPasswordStatus();
                    } else {
                        AndroidUtils.showToast("服务器数据异常, 请重新加载!");
                        finish();
                    }
                    showLoadingTip();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showLoadingTip();
            }
        });
    }
    //    设置交易密码
    public void updatePayPasswordStatus() {
        // The Success code gets the "修改" label, a masked password and the title_bg colour; any
        // other status gets "设置" and an empty password field.
        if (userInfo.getPayPwdStatus().equals(CodeMap.PayPwdStatus.Success.getCode())) {
            buyPasswordStatusView.setText("修改");
            tvPassword.setText("********");
            buyPasswordStatusView.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            buyPasswordStatusView.setText("设置");
            tvPassword.setText("");
            buyPasswordStatusView.setTextColor(getResources().getColor(R.color.authentication));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gesture flag is looked up with the current cookie value as its key; true labels the
        // row for changing, false for first setup.
        if(PrefsStore.isFirstSetting(CookieStore.getCookie())){
            changeLockView.setText("修改");
            changeLockView.setTextColor(getResources().getColor(R.color.title_bg));
        }else{
            changeLockView.setText("设置");
            changeLockView.setTextColor(getResources().getColor(R.color.authentication));
        }
        // Reloads the profile on every resume so that the trade password label reflects changes
        // made on other screens.
        loadUserInfo();
    }
}
