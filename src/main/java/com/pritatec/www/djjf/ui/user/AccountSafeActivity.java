/*
 * Account-security screen with four verification rows: real name, phone, email and a partner code.
 * Each row has a status label, a value and a forward arrow. onResume calls loadUser, which parses
 * the response into My with Gson, stores it in the shared field my and calls reload to paint each
 * row through setAuthStatus. The same field can also be filled by a sticky EventBus My event, but
 * that path only stores it. onClick reads my to decide, per row, whether to show a toast or open
 * that row's verification screen.
 */
package com.pritatec.www.djjf.ui.user;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.MyApplication;
import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.bean.CodeMap;
import com.pritatec.www.djjf.bean.My;
import com.pritatec.www.djjf.ui.AuthPhoneActivity;
import com.pritatec.www.djjf.ui.PritatecValidateActivity;
import com.pritatec.www.djjf.ui.widget.PasswordPopup;
import com.pritatec.www.djjf.utils.ToastUtils;
import com.google.gson.Gson;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户及安全管理
 */
public class AccountSafeActivity extends BaseActivity implements View.OnClickListener, PasswordPopup.PasswordCallback {

    private TextView nameText;
    private TextView phoneText;
    private TextView emailText;
    private TextView pritatecText;
    private RelativeLayout nameLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout pritatecLayout;
    private My my;
    private LinearLayout contentLayout;
    private TextView nameStatusText;
    private TextView phoneStatusText;
    private TextView emailStatusText;
    private TextView pritatecStatusText;
    private ImageView nameForwardIcon;
    private ImageView phoneForwardIcon;
    private ImageView emailForwardIcon;
    private ImageView pritatecForwardIcon;

    @Override
    protected void initViews() {
        // Registering with a sticky subscriber delivers the most recent sticky My event straight
        // away. Registration happens here and is removed in onStop, so events after onStop are
        // only received if initViews runs again.
        EventBus.getDefault().register(this);
        View view = View.inflate(this, R.layout.activity_account, null);
        findViews(view);
        titleView.setText("账户安全");
        backIcon.setVisibility(View.VISIBLE);
        homeIcon.setVisibility(View.GONE);
        contentContainer.addView(view);
    }


    private void findViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        nameLayout = (RelativeLayout) view.findViewById(R.id.rl_safe_name);
        phoneLayout = (RelativeLayout) view.findViewById(R.id.rl_safe_phone);
        emailLayout = (RelativeLayout) view.findViewById(R.id.rl_safe_email);
        pritatecLayout = (RelativeLayout) view.findViewById(R.id.rl_safe_pritatec);
        nameText = (TextView) view.findViewById(R.id.tv_safe_name);
        phoneText = (TextView) view.findViewById(R.id.tv_phone);
        emailText = (TextView) view.findViewById(R.id.tv_email);
        pritatecText = (TextView) view.findViewById(R.id.tv_pritatec);
        nameStatusText = (TextView) view.findViewById(R.id.nameStatusView);
        phoneStatusText = (TextView) view.findViewById(R.id.phoneStatusView);
        emailStatusText = (TextView) view.findViewById(R.id.emailStatusView);
        pritatecStatusText = (TextView) view.findViewById(R.id.pritatecStatusView);
        nameForwardIcon = (ImageView) view.findViewById(R.id.nameForward);
        phoneForwardIcon = (ImageView) view.findViewById(R.id.phoneForward);
        emailForwardIcon = (ImageView) view.findViewById(R.id.emailForward);
        pritatecForwardIcon = (ImageView) view.findViewById(R.id.pritatecForward);
    }

    @Override
    protected void reload() {
        // Without data or a login the method does nothing, so the rows keep their current text.
        if (null != my && UserManager.isLoggedIn()) {
            Log.d("personalCenter", my.toString());
            // Each row compares its status from My with the Success code of its CodeMap enum. Any
            // other value marks the row unverified and gives it an empty value.
            if (my.getRealStatus().equals(CodeMap.RealStatus.Success.getCode())) {
                setAuthStatus(nameStatusText, nameForwardIcon, nameText, my.getRealNameX(), true);
            } else {
                setAuthStatus(nameStatusText, nameForwardIcon, nameText, "", false);
            }

            if (my.getPhoneStatus().equals(CodeMap.PhoneStatus.Success.getCode())) {
                setAuthStatus(phoneStatusText, phoneForwardIcon, phoneText, my.getPhone(), true);
            } else {
                setAuthStatus(phoneStatusText, phoneForwardIcon, phoneText, "", false);
            }

            if (my.getEmailStatus().equals(CodeMap.EmailStatus.Success.getCode())) {
                setAuthStatus(emailStatusText, emailForwardIcon, emailText, my.getEmail(), true);
            } else {
                setAuthStatus(emailStatusText, emailForwardIcon, emailText, "", false);
            }

            if (my.getIsCoop().equals(CodeMap.PritatecStatus.Success.getCode())) {
                setAuthStatus(pritatecStatusText, pritatecForwardIcon, pritatecText, my.getCoopCode(), true);
            } else {
                setAuthStatus(pritatecStatusText, pritatecForwardIcon, pritatecText, "", false);
            }
        }
    }

    /**
     * Verified rows get the "已认证" label, the authentication color and an INVISIBLE arrow, which
     * keeps its space so the row does not shift. Other rows show the arrow and "未认证" in the
     * description color. The value text is always replaced, and an empty string clears it.
     */
    public void setAuthStatus(TextView statusView, ImageView forwardView, TextView valueView, String value, boolean isAuth) {
        if (isAuth) {
            statusView.setText("已认证");
            forwardView.setVisibility(View.INVISIBLE);
            statusView.setTextColor(getResources().getColor(R.color.authentication));
        } else {
            forwardView.setVisibility(View.VISIBLE);
            statusView.setText("未认证");
            statusView.setTextColor(getResources().getColor(R.color.description));
        }
        valueView.setText(value);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadUser();
    }

    /**
     * Runs on the thread that posts the event and only stores the object. The rows are not
     * repainted until reload runs next.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1000)
    public void getMy(My my) {
        this.my = my;
    }

    @Override
    protected void initData() {
        // All four rows share this activity's onClick, which switches on the view id.
        nameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        pritatecLayout.setOnClickListener(this);
    }

    /**
     * Taps do nothing until a My has arrived. A verified item only shows a toast; any other state
     * opens its verification screen.
     */
    @Override
    public void onClick(View v) {
        if (my == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_safe_name:
                // The name, phone and email rows compare against the literal codes "3", "1" and
                // "1". The partner row uses the same CodeMap constant that reload uses.
                if ("3".equals(my.getRealStatus())) {
                    ToastUtils.show3(this, "当前账户实名已认证");
                } else {
                    openActivity(this, AuthNameActivity.class);
                }
                break;
            case R.id.rl_safe_phone:
                if ("1".equals(my.getPhoneStatus())) {
                    ToastUtils.show3(this, "当前账户手机已认证");
                } else {
                    openActivity(this, AuthPhoneActivity.class);
                }
                break;
            case R.id.rl_safe_email:
                if ("1".equals(my.getEmailStatus())) {
                    ToastUtils.show3(this, "当前账户邮箱已认证");
                } else {
                    openActivity(this, EmailActivity.class);
                }
                break;
            case R.id.rl_safe_pritatec:
                if (CodeMap.PritatecStatus.Success.getCode().equals(my.getIsCoop())) {
                    ToastUtils.show3(this, "示例商城已认证");
                } else {
                    openActivity(this, PritatecValidateActivity.class);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the application object that this activity is gone, once the base teardown has run.
        MyApplication.getInstance().onActivityHidden(this);
    }


    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    public void loadUser() {
        // The progress dialog is shown before each request. It is hidden in handleResponse (only
        // inside its success check) and in onError.
        showProgress("数据加载中", true);
        UserManager.postUserRequest(this, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                handleResponse(body, call, response);
            }

            public void handleResponse(String result, Call call, Response response) {
                if (response.isSuccessful() && result != null) {
                    // Gson returns null for an empty body. In that case the screen shows an error
                    // toast and closes instead of painting rows.
                    My my = new Gson().fromJson(result, My.class);
                    if (my != null) {
                        // Storing the result in the field first lets both reload and later clicks
                        // see the fresh data.
                        AccountSafeActivity.this.my = my;
                        reload();
                    } else {
                        AndroidUtils.showToast("服务器数据异常, 请重新加载!");
                        finish();
                    }
                    hideProgress();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideProgress();
            }

        });
    }

    @Override
    public void onSubmitStart() {
        showProgress("提交数据中...", true);
    }

    @Override
    public void onSubmitEnd() {
        hideProgress();
    }
}
