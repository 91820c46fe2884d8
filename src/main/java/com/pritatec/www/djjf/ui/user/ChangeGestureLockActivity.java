/*
 * Changes the gesture lock in three steps: the user draws the stored pattern, then draws a new
 * one, then repeats it, and only a matching repeat is saved. The lock view checks each drawing
 * against its current answer and reports through the listener: onBlockSelected collects node ids
 * into gesturePoints, and onGestureEvent picks the step from isSettingNew and isConfirming. The
 * answer changes as the steps advance, from the stored pattern to an empty array to the first new
 * drawing. Too many wrong drawings of the stored pattern turn off the lock flags and log the user
 * out.
 */
package com.pritatec.www.djjf.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.widget.AlertDialog2;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.view.lock.GestureLockViewGroup;
import com.drabera.dj.libs.base.utils.ActivityUtils;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: ChangeGestureLockActivity
 * @classDescription: 修改手势密码界面
 */
public class ChangeGestureLockActivity extends BaseV2Activity {

    /**
     * Collects node ids from onBlockSelected for the current drawing, in the order they were drawn.
     * It is cleared after every handled attempt.
     */
    private List<Integer> gesturePoints = new ArrayList<Integer>();

    /**
     * True while the stored pattern is still being checked; once that pattern is matched it
     * becomes false and is never set back.
     */
    private boolean isSettingNew = true; //是否正在验证原手势密码
    /**
     * True during the first drawing of the new pattern and false during the repeat; a repeat that
     * does not match sets it back to true.
     */
    private boolean isConfirming = false; //是否正在首次绘制新手势密码
    /**
     * Key under which the pattern is read here and saved on success; it is taken from CookieStore
     * when the screen opens.
     */
    private String savedPassword;
    @BindView(R.id.id_gestureLock)
    GestureLockViewGroup mGestureLockViewGroup;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    public static void start(Context context) {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(context, ChangeGestureLockActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gesture_lock);
        ButterKnife.bind(this);

        // Must be read before setupGestureChange, which uses it to load the stored answer.
        this.savedPassword = CookieStore.getCookie();

        setupGestureChange();
    }

    @Override
    protected void initNavbar(NavbarController navbar){
        super.initNavbar(navbar);
        navbar.setCenterText("修改手势密码");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    public void setupGestureChange() {
        tvMessage.setText("请绘制原手势密码");

        // The stored pattern for this key becomes the first answer the lock view compares drawings
        // against.
        int[] answer = PrefsStore.getGesturesLock(savedPassword);

        mGestureLockViewGroup.setAnswer(answer);

        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockListener() {
            @Override
            public void onUnmatchedExceedBoundary() {
                // Only a failed check of the stored pattern leads to logout, after which the
                // dialog closes this screen and opens login.
                if (isSettingNew) {
                    mGestureLockViewGroup.reset();
                    PrefsStore.setFirstSetting(CookieStore.getCookie(), false);
                    PrefsStore.setSwitchGesturesLock(CookieStore.getCookie(), false);
                    UserManager.logout(ChangeGestureLockActivity.this);
                    //连续数次错误
                    new AlertDialog2(ChangeGestureLockActivity.this).build()
                            .setTitle("示例平台")
                            .setMessage("原手势密码已失效，请重新登录")
                            .setPositiveButton("重新登录",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                            startLoginActivity();
                                        }
                                    })
                            .setNegativeButton("", null)
                            .show();
                } else {
                    // After the verify step, reaching the limit only sets the limit to 5 again and
                    // nothing is reset.
                    mGestureLockViewGroup.setUnMatchExceedBoundary(5);
                }
            }

            @Override
            public void onGestureEvent(boolean matched) {
                if (isSettingNew) { //验证原手势密码
                    // Drawings of fewer than four nodes are rejected whatever matched says; e.g. a
                    // three-node stroke only shows the length message and resets.
                    if (gesturePoints.size() < 4) { //最少4位
                        tvMessage.setText("手势密码长度至少四位,请重新绘制!");
                        mGestureLockViewGroup.reset();
                        gesturePoints.clear();
                    } else { //长度符合要求
                        if (matched) { //原手势密码正确
                            isSettingNew = false;
                            isConfirming = true;
                            // An empty answer means the first new drawing can never match. Raising
                            // the limit stops those non-matches from reaching
                            // onUnmatchedExceedBoundary's logout path.
                            mGestureLockViewGroup.setAnswer(new int[0]);
                            tvMessage.setText("请绘制新的手势密码");
                            mGestureLockViewGroup.setUnMatchExceedBoundary(Integer.MAX_VALUE);
                        } else {
                            tvMessage.setText("手势密码绘制错误, 请重新绘制");
                        }
                        gesturePoints.clear();
                        mGestureLockViewGroup.reset();
                    }
                } else { //设置新手势密码
                    if (isConfirming) { //首次绘制新手势密码
                        if (gesturePoints.size() < 4) { //最少4位
                            tvMessage.setText("手势密码长度至少四位,请重新绘制!");
                            mGestureLockViewGroup.reset();
                            gesturePoints.clear();
                        } else {
                            // The first new drawing becomes the answer, so the next drawing counts
                            // as matched only if it repeats this one.
                            int[] pattern = toIntArray(gesturePoints);
                            mGestureLockViewGroup.setAnswer(pattern);
                            mGestureLockViewGroup.reset();
                            isConfirming = false;
                            gesturePoints.clear();
                            tvMessage.setText("请再绘制新的手势密码!");
                        }
                    } else if (matched) {
                        int[] pattern = toIntArray(gesturePoints);
                        // Saved under the same key it was read from in setupGestureChange.
                        PrefsStore.setGesturesLock(savedPassword, pattern);
                        AndroidUtils.showToast("修改手势密码成功");
                        finish();
                    } else {
                        mGestureLockViewGroup.reset();
                        gesturePoints.clear();
                        isConfirming = true;
                        tvMessage.setText("两次绘制不相同,请重新绘制");
                    }
                }
            }

            @Override
            public void onBlockSelected(int n) {
                gesturePoints.add(n);
            }
        });
    }


    /**
     * Back is consumed so the key cannot leave the screen; every other key returns false without
     * calling the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 屏蔽手势锁的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return false;
    }

    /**
     * Unboxes the list in order into a new array, e.g. [0, 3, 6, 7] becomes {0, 3, 6, 7}; an empty
     * list gives an empty array.
     */
    public int[] toIntArray(List<Integer> list) {
        int[] rightAnswer = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            rightAnswer[i] = list.get(i);
        }
        return rightAnswer;
    }
}
