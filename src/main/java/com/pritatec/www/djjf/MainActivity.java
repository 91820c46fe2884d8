/*
 * Hosts the app's tabbed main screen, where a bottom Tabbar drives a MainTabController that shows
 * one fragment per tab. onCreate binds views, registers with EventBus, asks for the phone-state
 * permission, may open the gesture lock screen and checks for updates. It then picks the starting
 * tab from the saved state or else from the launching intent. Tab taps arrive in onTabChanged,
 * which forwards them to the controller and sets the status bar font; tapping Me while logged out
 * restores the old selection and opens sign-in. The home fragment supplies a HomeTabCallback so
 * that repeat taps and back presses on Home reach it first.
 */
package com.pritatec.www.djjf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.pritatec.libs.downloader.AppUpdater;

import com.baidu.mobstat.StatService;
import com.pritatec.www.djjf.api.PermissionHelper;
import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseV2Activity;
import com.pritatec.www.djjf.bean.user.UserLocal;
import com.pritatec.www.djjf.common.DataCallback;
import com.pritatec.www.djjf.common.IntentFactory;
import com.pritatec.www.djjf.common.event.LogoutEvent;
import com.pritatec.www.djjf.common.event.UserDirtyEvent;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.ui.user.GestureLockActivity;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.view.Tabbar;
import com.drabera.dj.libs.base.common.AppInitializer;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseV2Activity implements Tabbar.OnTabClickListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. The initial -1 makes
     * the first gap huge, so the first press can never exit.
     */
    private long                 lastBackPressTime = -1;
    @BindView(R.id.tabbar) Tabbar tabbar;
    /**
     * Created in onCreate before setContentView, which works because its constructor only fetches
     * the fragment manager.
     */
    MainTabController tabController;

    /**
     * Tab to select at start-up. readTabExtra sets it to null when the intent has no tab extra,
     * and selectCurrentTab then falls back to Home.
     */
    MainTabController.TabTag currentTab = MainTabController.TabTag.Home;

    /**
     * Registered through setHomeTabCallback. onTabChanged and handleBack call it directly, so it
     * must be set before Home is tapped twice or back is pressed on Home.
     */
    public interface HomeTabCallback {
        void scrollHomeToTop();

        /**
         * Returning true means the home tab consumed the back press, which skips the double-press
         * exit logic in handleBack.
         */
        boolean isBackHandled();
    }

    private HomeTabCallback homeTabCallback;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabController = new MainTabController(this);
        setContentView(R.layout.activity_main);
        StatService.start(this);
        ButterKnife.bind(this);

        // Unregistered in onDestroy. Because onLogoutEvent is sticky, a logout posted before this
        // registration is still delivered here.
        EventBus.getDefault()
         .register(this);

        checkPermissions();
        checkGestureLock();
        AppUpdater.checkUpdate(this);
        // A saved tab, written by onSaveInstanceState under this key, takes priority over the
        // intent extra after the activity is recreated.
        if ( null != savedInstanceState ) {
            currentTab = (MainTabController.TabTag) savedInstanceState.getSerializable("FLAG_CURRENT_TAB_TAG");
        } else {
            readTabExtra();
        }
        setupTabbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
         .unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLogoutEvent(LogoutEvent event) {
        // Any logout returns the selection to Home, since the Me tab requires a logged-in user in
        // onTabChanged.
        tabbar.setCurrentId(R.id.homeView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDirty(UserDirtyEvent event) {
        // Only refreshes the stored user. Both callbacks ignore the outcome, so nothing on this
        // screen reacts to the result.
        UserManager.refreshUserLocal(new DataCallback<UserLocal>() {
            @Override
            public void onData(final UserLocal data) {

            }

            @Override
            public void onError(final String rawJson) {

            }
        });

    }

    @Override
    protected boolean isDrawnUnderStatusBar() {
        return true;
    }

    /**
     * Request code 1 is matched in onRequestPermissionsResult. When the permission must be
     * requested, AppInitializer.init is deferred until it is granted; otherwise it runs at once.
     */
    public void checkPermissions() {
        if ( ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager
            .PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            AppInitializer.init(this, true);
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets readTabExtra read the new intent's tab extra instead of the one
        // that first launched the activity.
        setIntent(intent);
        readTabExtra();
        selectCurrentTab();
    }

    private void readTabExtra() {
        currentTab = (MainTabController.TabTag) getIntent().getSerializableExtra("KEY_TAB_FLAG");
    }


    private void setupTabbar() {
        tabbar.setTabOnClickListener(this);
        selectCurrentTab();
    }

    /**
     * Maps currentTab to a tabbar view id. Loan matches no case, so nothing is selected for it,
     * while null selects Home.
     */
    private void selectCurrentTab() {
        if ( null != currentTab ) {
            switch (currentTab) {
                case Home:
                    tabbar.setCurrentId(R.id.homeView);
                    break;
                case Me:
                    tabbar.setCurrentId(R.id.meView);
                    break;
                case Invest:
                    tabbar.setCurrentId(R.id.investView);
                default:
                    break;
            }
        } else {
            tabbar.setCurrentId(R.id.homeView);
        }
    }

    //手势密码初始化
    public void checkGestureLock() {
        // The lock opens at launch only for a logged-in user when both preference checks pass.
        // Both checks are keyed by the current session cookie.
        if ( UserManager.isLoggedIn() ) {
            if ( PrefsStore.isFirstSetting(CookieStore.getCookie()) ) {
                if ( PrefsStore.isSwitchGesturesLock(CookieStore.getCookie()) ) {
                    GestureLockActivity.start(this, CookieStore.getCookie(), false);
                    return;
                }
            }

        }

    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the controller's tab rather than currentTab, because tab taps update only the
        // controller.
        outState.putSerializable("FLAG_CURRENT_TAB_TAG", this.tabController.getCurrentTab());
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Removes every tab fragment the manager holds except the one for the controller's current
        // tab.
        this.tabController.restoreFragments(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once the window exists, the controller detaches other tab fragments so that only its
        // current tab stays attached.
        tabController.reattachFragments();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        tabController.onDetached();
    }

    @Override
    public void onTabChanged(final int viewId,
                             final View viewOnClick,
                             final int oldViewId,
                             final View viewOnOldClick) {
        // A second tap on Home while it is already shown scrolls it to the top instead of
        // switching. Home and Invest use light status-bar text and Me uses dark.
        switch (viewId) {
            case R.id.homeView:
                if ( tabController.getCurrentTab() == MainTabController.TabTag.Home ) {
                    homeTabCallback.scrollHomeToTop();
                } else {
                    tabController.switchTab(MainTabController.TabTag.Home);
                }
                setStatusBarDarkFont(false);
                break;
            case R.id.investView:
                tabController.switchTab(MainTabController.TabTag.Invest);
                setStatusBarDarkFont(false);
                break;
            case R.id.meView:
                if ( !UserManager.isLoggedIn() ) {
                    // Restores the previous selection before opening sign-in, so the tabbar never
                    // stays on Me while logged out. The return also skips the status bar change.
                    tabbar.setCurrentId(oldViewId);
                    this.startActivity(IntentFactory.createSignInIntent(this));
                    return;
                } else {
                    tabController.switchTab(MainTabController.TabTag.Me);
                }
                setStatusBarDarkFont(true);
                break;
            default:
                break;
        }
    }

    /**
     * Receives true for the Me tab and false for Home and Invest. The change applies only on API
     * 21 and above, and only when the base class supplies the bar object.
     */
    private void setStatusBarDarkFont(final boolean visible) {
        com.gyf.barlibrary.d immersionBar = super.getImmersionBar();
        if ( null != immersionBar ) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                if ( visible ) {
                    immersionBar.a(true, 0.2f)
                     .b();
                } else {
                    immersionBar.a(false)
                     .b();
                }
            }
        }
    }

    @Override
    public void onTabReselected(final int viewId) {
        Logger.debug(viewId);
        switch (viewId) {
            case R.id.homeView:
                // When Home is already current, switchTabInTransaction does not switch but calls
                // scrollToTop on the home fragment.
                tabController.switchTab(MainTabController.TabTag.Home);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isContentWrapped() {
        return false;
    }

    @Override
    protected void handleBack() {
        // Home may consume the press first; otherwise two presses within 3000 ms finish the
        // activity. For example, a press at t=10000 stores 10000 and shows the toast. A next press
        // at 12500 gives a gap of 2500 and exits, while one at 13500 gives 3500 and only restarts
        // the window.
        if ( tabController.getCurrentTab() == MainTabController.TabTag.Home &&
                homeTabCallback.isBackHandled() ) {
            // 首页已处理返回键
        } else {//双击退出
            final long currentTime = System.currentTimeMillis();
            if ( currentTime - lastBackPressTime < 3000 ) {
                Logger.warn("█████████████████████ 退出App █████████████████████");
                finish();
            } else {
                lastBackPressTime = currentTime;
                AndroidUtils.showToast("再按一次退出");
            }
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public MainActivity setHomeTabCallback(final HomeTabCallback callback) {
        this.homeTabCallback = callback;
        return this;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String permissions[],
                                           final int[] grantResults) {
        // On a grant, code 1 runs the initialization that checkPermissions skipped. On a denial,
        // AppInitializer.init is not called from this activity.
        switch (requestCode) {
            case 1: {
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    PermissionHelper.onPhonePermissionGranted(this);
                    AppInitializer.init(this, true);
                } else {
                    AndroidUtils.showToast("Permission Denied");
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

}
