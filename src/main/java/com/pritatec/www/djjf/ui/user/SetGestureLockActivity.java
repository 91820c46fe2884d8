/*
 * Records a new gesture-lock pattern by asking for it twice and saving it for the user once both
 * entries match. start packs the user id, a mode flag, a login target intent and a "login" marker
 * into the launch bundle; onCreate reads the first two, and onDestroy uses the last two to
 * continue a login flow. The points drawn in the first entry are collected in selectedPoints and
 * set as the lock view's answer, so the view itself checks the second entry. firstInput tracks
 * which entry is in progress. A confirmed pattern is stored and returns result 201, while skipping
 * stores a cleared lock.
 */
package com.pritatec.www.djjf.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.ui.user.settings.password.SetPwdActivity;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.utils.UiUtils;
import com.pritatec.www.djjf.view.lock.GestureLockViewGroup;
import com.drabera.dj.libs.base.utils.ActivityUtils;
import com.drabera.dj.libs.base.utils.Logger;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.List;

public class SetGestureLockActivity extends BaseV2Activity {
    @BindView(R.id.id_gestureLock)
    GestureLockViewGroup mGestureLockViewGroup;

    @BindView(R.id.tv_jump)
    TextView tvJump;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Key for every PrefsStore write; read from the "key_user_id" extra.
     */
    private String userId;
    /**
     * True shows skip instead of back; it defaults to true when the extra is missing.
     */
    private boolean loginSet = true;

    /**
     * Point ids of the first entry in the order touched; points from the confirming entry are not
     * added.
     */
    private List<Integer> selectedPoints = new ArrayList<>();
    private boolean firstInput = true;

    /**
     * Passing "login" as bfn makes onDestroy continue the login flow with targetIntent.
     */
    public static void start(Context context, String userId, boolean loginSet, Intent targetIntent, String bfn) {
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", userId);
        bundle.putBoolean("key_login_set", loginSet);
        bundle.putParcelable("LoginTargetIntent", targetIntent);
        bundle.putString("login", bfn);
        ActivityUtils.openActivity(context, SetGestureLockActivity.class, bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_gesture_lock);
        ButterKnife.bind(this);

        userId = getIntent().getStringExtra("key_user_id");
        loginSet = getIntent().getBooleanExtra("key_login_set", true);

        if (!loginSet) {
            tvJump.setVisibility(View.GONE);
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvJump.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.GONE);
        }

        // From Lollipop on, content is laid out behind the status bar, which is given the
        // transparent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.trans));
        }
        initGestureLock();
    }

    public void initGestureLock() {
        // Passes the largest int as the mismatch limit and leaves onUnmatchedExceedBoundary empty;
        // mismatches are handled in onGestureEvent.
        mGestureLockViewGroup.setUnMatchExceedBoundary(Integer.MAX_VALUE);
        // The answer stays empty while the first pattern is drawn.
        mGestureLockViewGroup.setAnswer(new int[0]);
        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockListener() {
            @Override
            public void onUnmatchedExceedBoundary() {
            }

            @Override
            public void onGestureEvent(boolean success) {
                if (firstInput) {
                    // Example: touching points 1, 2, 3 gives size 3, so the entry is rejected and
                    // its points discarded; 1, 2, 3, 6 is accepted.
                    if (selectedPoints.size() < 4) {
                        tvMessage.setText("手势密码长度至少四位,请重新输入!");
                        mGestureLockViewGroup.reset();
                        selectedPoints.clear();
                    } else {
                        int[] selectedPointsArray = toIntArray(selectedPoints);
                        // The first pattern becomes the view's answer, so success on the next
                        // gesture means the two entries matched.
                        mGestureLockViewGroup.setAnswer(selectedPointsArray);
                        firstInput = false;
                        mGestureLockViewGroup.reset();
                        tvMessage.setText("请再次输入手势密码");
                    }
                } else {
                    if (success) {
                        int[] selectedPointsArray = toIntArray(selectedPoints);
                        // selectedPoints still holds the first entry, which the view has just
                        // confirmed as matching.
                        PrefsStore.setGesturesLock(userId, selectedPointsArray);
                        PrefsStore.setFirstSetting(userId, true);
                        PrefsStore.setSwitchGesturesLock(userId, true);
                        // Result code 201 tells the caller that the lock was set.
                        setResult(201);
                        finish();
                    } else {
                        // On a mismatch the whole setup restarts: the answer is cleared and
                        // firstInput goes back to true.
                        mGestureLockViewGroup.reset();
                        selectedPoints.clear();
                        firstInput = true;
                        mGestureLockViewGroup.setAnswer(new int[0]);
                        tvMessage.setText("手势密码不匹配,请重新设置");
                    }
                }
            }

            @Override
            public void onBlockSelected(int pointId) {
                // Only the first entry is recorded; the second is judged by the view against the
                // stored answer.
                if (firstInput) {
                    selectedPoints.add(pointId);
                }
            }

        });


    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("验证手势");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected boolean isNavbarEnabled() {
        return false;
    }

    @Override
    protected boolean isDrawnUnderStatusBar() {
        return true;
    }

    //跳过
    @OnClick(R.id.tv_jump)
    void jump() {
        if (!TextUtils.isEmpty(userId)) {
            Logger.debug(userId);
            // Clears any stored pattern and turns the lock off for this user; with no user id,
            // nothing is stored and the screen just closes.
            PrefsStore.setGesturesLock(userId, (int[]) null);
            PrefsStore.setFirstSetting(userId, false);
            PrefsStore.setSwitchGesturesLock(userId, false);
        }
        finish();
    }
    //返回
    @OnClick(R.id.tv_back)
    void back() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Reports the back key-up as handled without calling super, so the default back handling
        // on key-up is skipped; other keys return false.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public int[] toIntArray(List<Integer> list) {
        // Unboxes in list order; an empty list gives an empty array.
        int[] ret = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ret[i] = list.get(i);
        }
        return ret;
    }
    @Override
    protected void onDestroy() {
        // Runs on every exit, whether confirmed, skipped or backed out. When opened from login, a
        // user whose getHasPwd is false goes to SetPwdActivity with the login target, and
        // otherwise the login target is resumed.
        String bfn=getIntent().getStringExtra("login");
        if ("login".equals(bfn)) {
            if (!UserManager.getUserLocal().getUser().getHasPwd()) {
                Intent target = new Intent(this, SetPwdActivity.class);
                UiUtils.startActivityWithLoginTarget(this, getIntent(), target);
            } else {
                UiUtils.resumeLoginTarget(this, getIntent());
            }
        }
        super.onDestroy();
    }
}
