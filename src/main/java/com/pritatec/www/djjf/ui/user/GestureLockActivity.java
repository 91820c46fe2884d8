/*
 * Shows the gesture-lock check screen for a user id. The stored answer is loaded from PrefsStore
 * in onResume, and the screen closes at once if none exists. The GestureLockViewGroup listener
 * gathers drawn blocks and reacts to each finished gesture. A match returns result 201. Too many
 * misses log the user out and ask for a new login. When the screen was opened with the "login"
 * marker, onDestroy sends the user on to either password setup or the saved login target.
 */
package com.pritatec.www.djjf.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.user.settings.password.SetPwdActivity;
import com.pritatec.www.djjf.ui.widget.AlertDialog2;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.utils.UiUtils;
import com.pritatec.www.djjf.view.lock.GestureLockViewGroup;
import com.drabera.dj.libs.base.utils.ActivityUtils;
import com.drabera.dj.libs.base.utils.CollectionUtils;

import java.util.List;

public class GestureLockActivity extends BaseV2Activity {
    /**
     * A static flag, set in onCreate and cleared in onDestroy, that other code can read to tell if
     * this screen is open.
     */
    public static boolean isRunning = false;

    private boolean needHeadView = false;
    @BindView(R.id.id_gestureLock)
    GestureLockViewGroup mGestureLock;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_manager_gesturelock)
    TextView tvManagerGesturelock;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;

    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Block indices picked during the current gesture. It is cleared after each unmatched gesture
     * and used only to choose the error message.
     */
    private List<Integer> answerSteps = CollectionUtils.newArrayList();

    /**
     * This form also passes the intent to resume after login and the "login" marker that onDestroy
     * reads.
     */
    public static void start(Context context, String login, boolean needHead, Intent loginTargetIntent, String isLogin) {
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", login);
        bundle.putBoolean("key_need_headview", needHead);
        bundle.putParcelable("LoginTargetIntent", loginTargetIntent);
        bundle.putString("login", isLogin);
        ActivityUtils.openActivity(context, GestureLockActivity.class, bundle);
    }

    /**
     * This form leaves out the login target and marker, so onDestroy does no routing.
     */
    public static void start(Context context, String login, boolean needHead) {
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", login);
        bundle.putBoolean("key_need_headview", needHead);
        ActivityUtils.openActivity(context, GestureLockActivity.class, bundle);
    }


    @Override
    protected boolean isDrawnUnderStatusBar() {
        // Returning true goes with the full-screen layout flags set in onCreate, so the layout
        // extends under the status bar.
        return true;
    }

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock);
        ButterKnife.bind(this);
        Log.d("GestureLock", "onCreate");
        userId = getIntent().getStringExtra("key_user_id");
        needHeadView = getIntent().getBooleanExtra("key_need_headview", false);
        isRunning = true;
        // The back text is shown only when the caller asked for a head view; otherwise the screen
        // offers no back control.
        if (needHeadView) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }
        // Transparent status bar flags are applied only on Lollipop or later, where
        // setStatusBarColor exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            //设置状态栏透明
            getWindow().setStatusBarColor(getResources().getColor(R.color.trans));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting up the check in onResume reloads the stored answer each time the screen returns,
        // for example after the manage screen.
        setupGestureCheck();
    }

    @OnClick(R.id.tv_back)
    void back() {
        finish();
    }


    public void setupGestureCheck() {

        int[] answer = PrefsStore.getGesturesLock(userId);

        // A missing or empty answer closes the screen. The loop logs only the step numbers, never
        // the stored values.
        if (answer != null && answer.length > 0) {
            for (int i = 0; i < answer.length; i++) {
                Log.d("answer", "step " + (i + 1));
            }
            //设置答案
            mGestureLock.setAnswer(PrefsStore.getGesturesLock(userId));
            //回调监听
            mGestureLock.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockListener() {
                @Override
                public void onUnmatchedExceedBoundary() {//超过五次以上错误
                    tvMsg.setText("手势密码绘制错误已超过五次,请重新登录");
                    mGestureLock.reset();

                    mGestureLock.setAnswer(new int[]{});
                    PrefsStore.setFirstSetting(CookieStore.getCookie(), false);
                    UserManager.logout(GestureLockActivity.this);
                    new AlertDialog2(GestureLockActivity.this).build()
                            .setTitle("示例理财")
                            .setMessage("原手势密码已失效，请重新登录")
                            .setPositiveButton("重新登录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startLoginActivity();
                                    finish();
                                }
                            })
                            .setNegativeButton("", null)
                            .show();

                }

                @Override
                public void onGestureEvent(boolean isMatch) {  // 手势绘制完成
                    // A logged-out user cannot pass. The miss limit is set to 5 and a re-login
                    // dialog appears, whether or not the gesture matched.
                    if (!UserManager.isLoggedIn()){
                        mGestureLock.setUnMatchExceedBoundary(5);
                        new AlertDialog2(GestureLockActivity.this).build()
                                .setTitle("示例理财")
                                .setMessage("手势密码已失效")
                                .setPositiveButton("重新登录", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startLoginActivity();
                                    }
                                })
                                .show();
                    }else if (isMatch) {
                        // Result 201 tells the caller the gesture matched.
                        setResult(201);
                        finish();
                    } else {
                        // Fewer than 4 picked blocks gets the too-short message; 4 or more gets
                        // the wrong-gesture message.
                        if (answerSteps.size() < 4) {
                            tvMsg.setText("手势密码需4位以上");
                        } else {
                            tvMsg.setText("手势密码绘制错误,请重新绘制");
                        }
                        answerSteps.clear();
                        mGestureLock.reset();
                    }
                }

                @Override
                public void onBlockSelected(int n) {
                    answerSteps.add(n);
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    @OnClick(R.id.tv_manager_gesturelock)
    public void managerGestureLock() {
        Intent intent = new Intent(this, GestureLockManageActivity.class);
        // Request code 300 is checked in onActivityResult.
        startActivityForResult(intent, 300);
    }

    @OnClick(R.id.tv_login_account)
    public void loginAccount() {
        // This logout call takes no arguments, unlike the one made after too many misses.
        UserManager.logout();
        startLoginActivity();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key returns false without calling the superclass, so the base class's
            // handling never runs for it here.
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                // Result 301 comes from the manage screen's logoutAndFinish, and this screen
                // closes with it.
                if (resultCode == 301) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        isRunning = false;
        // The routing runs only for the "login" marker and happens before super.onDestroy. A user
        // without a saved password goes to SetPwdActivity with the login target attached;
        // otherwise the target is resumed.
        if ("login".equals(getIntent().getStringExtra("login"))) {
            //判断是否设置过密码
            if (!UserManager.getUserLocal().getUser().getHasPwd()) {
                //没设置密码，先进入设置密码页面
                UiUtils.startActivityWithLoginTarget(this, getIntent(), new Intent(GestureLockActivity.this, SetPwdActivity.class));
            } else {
                UiUtils.resumeLoginTarget(this, getIntent());
            }
        }
        super.onDestroy();
    }

}
