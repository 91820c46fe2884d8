/*
 * Settings screen that turns the gesture lock on or off for the user keyed by
 * CookieStore.getCookie(), and offers a row to change the gesture. The toggle and the change row
 * start out from PrefsStore. Each flip of the toggle starts a child screen for a result.
 * onActivityResult stores the new state when the result code is 201, and flips the toggle back on
 * any other result. A sticky LogoutEvent, or a logged-out user on resume, closes the screen.
 */
package com.pritatec.www.djjf.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.common.event.LogoutEvent;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.drabera.dj.libs.base.view.NavbarController;
import com.zcw.togglebutton.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GestureLockSettingActivity extends BaseV2Activity {
    @BindView(R.id.btn_gesture)
    ToggleButton btnGesture;
    @BindView(R.id.rl_changepwd)
    RelativeLayout rlChangepwd;
    private boolean gestureOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_lock_setting);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Because the subscriber is sticky, a
        // LogoutEvent still held by EventBus is delivered on registration, which finishes this
        // screen at once.
        EventBus.getDefault().register(this);
        showGestureLockState();
        setToggleListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLogoutEvent(LogoutEvent event) {
        finish();
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("设置");
        navbar.setCenterTextColor(getResources().getColor(R.color.white));
    }

    public void showGestureLockState() {

        // The toggle and the change row follow what PrefsStore.isFirstSetting returns for the
        // current cookie. True shows the toggle on with the row visible; false shows it off with
        // the row gone.
        gestureOpen = PrefsStore.isFirstSetting(CookieStore.getCookie());
        Log.d("isOpenGesture", gestureOpen + "");
        if (gestureOpen) {
            btnGesture.setToggleOn();
            rlChangepwd.setVisibility(View.VISIBLE);
        } else {
            btnGesture.setToggleOff();
            rlChangepwd.setVisibility(View.GONE);
        }
    }

    public void setToggleListener() {
        btnGesture.setOnToggleChanged(new ToggleButton.a() {
            @Override
            public void a(boolean isChecked) {
                Log.d("手势密码", isChecked + "");
                // Turning off asks for the current gesture; turning on opens gesture setup
                if (!isChecked) {
                    Intent intent = new Intent(GestureLockSettingActivity.this, GestureLockActivity.class);
                    // Both child screens get the current cookie under key_user_id, the same value
                    // used as the PrefsStore key in onActivityResult.
                    intent.putExtra("key_user_id", CookieStore.getCookie());
                    intent.putExtra("key_need_headview", true);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(GestureLockSettingActivity.this, SetGestureLockActivity.class);
                    intent.putExtra("key_user_id", CookieStore.getCookie());
                    intent.putExtra("key_login_set", false);
                    startActivityForResult(intent, 102);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back here after a logout elsewhere closes the screen.
        if (!UserManager.isLoggedIn()) {
            finish();
        }
    }

    @OnClick(R.id.rl_changepwd)
    public void changeGestureLock() {
        // A logged-out user is sent to the login screen instead of the change screen.
        if (UserManager.isLoggedIn()) {
            ChangeGestureLockActivity.start(this);
        } else {
            startLoginActivity();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 and 102 must match the ones passed to startActivityForResult in
        // setToggleListener.
        switch (requestCode) {
            case 100:
                // Turning off succeeds only with result code 201 and a non-empty cookie. Then both
                // stored flags for that cookie are cleared. Any other outcome puts the toggle back
                // on, because the user had already flipped it off before the check ran.
                if (resultCode == 201) {
                    if (!TextUtils.isEmpty(CookieStore.getCookie())) {
                        PrefsStore.setSwitchGesturesLock(CookieStore.getCookie(), false);
                        PrefsStore.setFirstSetting(CookieStore.getCookie(), false);
                        rlChangepwd.setVisibility(View.GONE);
                    } else {
                        btnGesture.setToggleOn();
                    }

                } else {
                    btnGesture.setToggleOn();
                }
                break;
            case 102:
                // Turning on succeeds with result code 201, which stores the lock as on and shows
                // the change row. Otherwise the toggle goes back off.
                if (resultCode == 201) {
                    PrefsStore.setSwitchGesturesLock(CookieStore.getCookie(), true);
                    rlChangepwd.setVisibility(View.VISIBLE);
                } else {
                    btnGesture.setToggleOff();
                }
                break;
            default:
                break;
        }

    }

}
