/*
 * Hosts the two sign-in pages in a ViewPager under a sliding tab strip and receives their results.
 * The integer intent extra signType picks the first tab shown: 0 opens the SMS-code page and 1 the
 * password page, matching the order the lists are built. On success finishSignIn clears the sticky
 * login event, passes the optional LoginTargetIntent to the gesture-lock check and closes. On
 * failure onLoginError shows either a dialog leading to sign-up or a plain toast.
 */
package com.pritatec.www.djjf.ui.user.settings.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pritatec.www.djjf.R;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.common.UserIdentity;
import com.pritatec.www.djjf.common.reserved.StickyLoginEvent;
import com.pritatec.www.djjf.ui.user.GestureLockActivity;
import com.pritatec.www.djjf.ui.user.SetGestureLockActivity;
import com.pritatec.www.djjf.ui.user.settings.SignOnActivity;
import com.pritatec.www.djjf.ui.widget.MsgBoxDialog;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.flyco.tablayout.SlidingTabLayout;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.view.NavbarController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignInActivity extends BaseV2Activity {

    @BindView(R.id.tab_user_signin)
    SlidingTabLayout mTab;
    @BindView(R.id.pager_user_signin)
    ViewPager mSignInPager;

    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;

    /**
     * Index of the initial page, read once in onCreate; it defaults to 0, the SMS page, when the
     * extra is absent.
     */
    private int signType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signin);
        ButterKnife.bind(this);
        signType = getIntent().getIntExtra("signType", 0);
        initPager();
    }

    private void initPager() {
        titles = new ArrayList<>();
        // titles and fragments are parallel lists indexed by page position, so adding a page means
        // adding to both in the same order.
        titles.add("验证码登录");
        titles.add("密码登录");

        fragments = new ArrayList<>();
        fragments.add(new SmsSignInFragment());
        fragments.add(new PasswordSignInFragment());

        // getItem hands back the pre-built instances by position, and getCount comes from the
        // fragment list, so the pager has exactly as many pages as that list.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        mSignInPager.setAdapter(pagerAdapter);
        mTab.setViewPager(mSignInPager);
        // Selected after setViewPager so the tab strip and the pager start on the same page.
        mTab.setCurrentTab(signType, true);
    }

    @Override
    protected void initNavbar(NavbarController navbar) {
        super.initNavbar(navbar);
        navbar.setCenterText("登录");
    }

    @Override
    protected boolean isTitleWhite() {
        return true;
    }

    public void onLoginError(int code, String msg) {
        // Code 1012 offers a dialog leading to sign-up instead of a plain toast
        if (1012 == code) {
            new MsgBoxDialog.Builder(this)
                    .setCancelButton("取消", null)
                    .setConfirmButton("去注册", new MsgBoxDialog.ButtonCallback() {
                        @Override
                        public void onButtonClick(MsgBoxDialog dialog, View view) {
                            // The confirm button opens sign-up and closes sign-in; the cancel
                            // button has no callback.
                            startActivity(new Intent(SignInActivity.this, SignOnActivity.class));
                            finish();
                        }
                    })
                    .setTitle("温馨提示")
                    .setMessage(msg)
                    .create().show();
        } else {
            AndroidUtils.showToast(msg);
        }
    }

    public void finishSignIn() {
        // Order: the sticky event is cleared, the gesture-lock check may start another screen
        // carrying the target intent, and only then does this activity finish. getParcelableExtra
        // returns null when the extra is missing, and that null is passed on.
        EventBus.getDefault().removeStickyEvent(StickyLoginEvent.class);
        checkGestureLock(this, getIntent().getParcelableExtra("LoginTargetIntent"));
        finish();
    }

    /**
     * Static; it reads the identity from UserManager and needs no activity state. With no identity
     * it does nothing. If isFirstSetting is true, GestureLockActivity starts only when the switch
     * is on. If it is false, SetGestureLockActivity starts. Both receive the session id, the
     * target intent and the source tag.
     */
    public static void checkGestureLock(Context context, Intent intent) {
        UserIdentity identity = UserManager.getUserLocal().getIdentity();
        if (null != identity) {
            String sessionId = identity.getSessionId();
            boolean isFirst = PrefsStore.isFirstSetting(sessionId);
            Log.d("isSettingGestureLock", "" + isFirst);
            if (isFirst) {
                if (PrefsStore.isSwitchGesturesLock(sessionId)) {
                    GestureLockActivity.start(context, sessionId,
                            false, intent, "login");
                }
            } else {
                SetGestureLockActivity.start(context, sessionId,
                        true, intent, "login");
            }
        }
    }
}
