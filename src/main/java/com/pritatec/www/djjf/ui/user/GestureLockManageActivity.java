/*
 * Settings screen opened from the gesture-lock screen. One row opens the change-gesture screen
 * when the user is logged in; otherwise it offers re-login. The other row always asks for
 * re-login. Both re-login paths end in logoutAndFinish, which clears the user settings, logs out
 * and returns 301. GestureLockActivity closes itself on receiving that 301.
 */
package com.pritatec.www.djjf.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.ui.widget.AlertDialog2;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.drabera.dj.libs.base.view.NavbarController;

public class GestureLockManageActivity extends BaseV2Activity {

    @BindView(R.id.rl_changepwd)
    RelativeLayout rlChangepwd;
    @BindView(R.id.rl_forget_gesture_lock)
    RelativeLayout rlForgetGestureLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_gesture_lock);
        ButterKnife.bind(this);
    }

    @Override
    protected void initNavbar(NavbarController mController) {
        super.initNavbar(mController);
        mController.setCenterText("设置");
        // The centered navbar title is set in white.
        mController.setCenterTextColor(getResources().getColor(R.color.white));
    }

    @OnClick(R.id.rl_changepwd)
    public void changeGestureLock() {
        // The change screen opens only for a logged-in user.
        if (UserManager.isLoggedIn()) {
            ChangeGestureLockActivity.start(GestureLockManageActivity.this);
        } else {
            new AlertDialog2(GestureLockManageActivity.this).build()
                    .setTitle("示例理财")
                    .setMessage("手势密码已失效")
                    .setPositiveButton("重新登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is started before logoutAndFinish clears the settings and
                            // closes this screen.
                            startLoginActivity();
                            logoutAndFinish();
                        }
                    })
                    .setNegativeButton("", null)
                    .show();
        }
    }

    @OnClick(R.id.rl_forget_gesture_lock)
    public void forgetGestureLock() {
        new AlertDialog2(GestureLockManageActivity.this).build()
                .setTitle("示例理财")
                .setMessage("忘记密码需要重新登录")
                .setPositiveButton("重新登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here login goes through onLoginRequired(true) instead of
                        // startLoginActivity.
                        onLoginRequired(true);
                        logoutAndFinish();
                    }
                })
                .setNegativeButton("", null)
                .show();
    }

    private void logoutAndFinish() {
        // Settings are cleared before logout, and result 301 is set before finish so the caller
        // receives it.
        PrefsStore.clearUserSettings();
        UserManager.logout();
        setResult(301);
        finish();
    }
}
