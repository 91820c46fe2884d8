/*
 * Sets up process-wide state and decides when to show the gesture lock after the app returns from
 * the background. onCreate stores static handles, initializes the chat and share helpers, the SDK
 * and the OkGo HTTP client, and records whether the guide should be shown for this build. Going to
 * the background is signalled by screen-off or TRIM_MEMORY_UI_HIDDEN; either one sets
 * needsUnlockCheck and stores a timestamp. The next resumed activity clears the flag and, after
 * more than three minutes away, may start GestureLockActivity. A stored time of -1 means there is
 * no background record.
 */
package com.pritatec.www.djjf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.base.BaseActivity;
import com.pritatec.www.djjf.http.ApiUrls;
import com.pritatec.www.djjf.http.CookieStore;
import com.pritatec.www.djjf.sdk.Sdk;
import com.pritatec.www.djjf.ui.index.SplashActivity;
import com.pritatec.www.djjf.ui.user.GestureLockActivity;
import com.pritatec.www.djjf.utils.PrefsStore;
import com.pritatec.www.djjf.utils.WeChatShareUtils;
import com.pritatec.www.djjf.utils.chat.XiaonengHelper;
import com.drabera.dj.libs.base.common.AppInitializer;
import com.drabera.dj.libs.base.common.BaseApp;
import com.drabera.dj.libs.base.utils.AppInfoUtils;
import org.apache.commons.lang3.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;


public class MyApplication extends BaseApp {

    /**
     * Static handles assigned in onCreate; they are null until the Application has been created.
     */
    public static SharedPreferences  preferences;
    public static SharedPreferences.Editor prefsEditor;
    private static int          mainThreadId;
    private static Thread       mainThread;
    private static Handler      mainHandler;
    private static Looper       mainLooper;
    private static Context      appContext;

    // 回到前台时是否需要进行解锁判断
    private boolean             needsUnlockCheck      = true;

    public static Context getAppContext() {
        return appContext;
    }

    public void onInitialized() {

    }

    private static MyApplication instance;

    public static MyApplication getInstance() {
        if ( null == instance ) {
            instance = new MyApplication();
        }
        return instance;
    }

    public void onActivityShown(BaseActivity activity) {

    }

    public void onActivityHidden(BaseActivity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();
        appContext = this;
        mainThreadId = Process.myTid();
        mainThread = Thread.currentThread();
        // Created on the main thread during onCreate, so it is tied to the main looper.
        mainHandler = new Handler();
        mainLooper = getMainLooper();
        //注册生命周期
        registerLifecycleCallbacks();
        //注册屏幕关闭广播接收者
        registerScreenOffReceiver();
        //初始化小能客服
        XiaonengHelper.init(this, AppInfoUtils.getMetaData("XIAONENG_SITEID"), AppInfoUtils.getMetaData("XIAONENG_APPKEY"));
        //注册微信分享
        WeChatShareUtils.register(this);
        Sdk.init(this, ApiUrls.passportHost);
        Sdk.getConfig()
           .setDebug(true)
           .setTestMode(false)
           .setHost(ApiUrls.defaultHost);
        OkGo.init(this);
        // Each timeout is 60 * 1000 ms, or 60 s. Any exception during setup is only printed.
        try {
            OkGo.getInstance()
                .debug("OkHttpUtils")
                .setConnectTimeout(60 * 1000)
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(60 * 1000)
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The guide flag is set whenever the stored version string differs from name + "-" + code
        // of the running build, for example "2.2-22". The running version is stored immediately
        // after the comparison.
        PrefsStore.setNeedStartGuide(!StringUtils.equals(PrefsStore.getVersionInfo(), AppInfoUtils.getVersionName() + "-" + AppInfoUtils.getVersionCode()));
        PrefsStore.setVersionInfo(AppInfoUtils.getVersionName(), AppInfoUtils.getVersionCode());
    }

    private void registerLifecycleCallbacks() {
        Application callbacks = this;
        callbacks.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the first resume after a background signal runs the check. Clearing the
                // flag first stops later resumes, including the lock screen's own, from checking
                // again.
                if ( needsUnlockCheck ) {
                    needsUnlockCheck = false;

                    //从后台回到应用，进行解锁判断
                    checkGestureLockOnResume(activity);

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {

            }
        });
    }


    private void registerScreenOffReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Screen-off counts as going to the background even if an activity stays in front. The
        // receiver is registered on the Application for the life of the process.
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context,
                                  Intent intent) {
                //需要进行解锁判断
                needsUnlockCheck = true;
                onEnterBackground();
            }
        }, filter);
    }

    /**
     * 界面隐藏时记录进入后台
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the UI-hidden level is treated as entering the background; other trim levels are
        // ignored here.
        if ( level == TRIM_MEMORY_UI_HIDDEN ) {

            needsUnlockCheck = true;
            onEnterBackground();
        }
    }

    /**
     * 前后台切换逻辑
     */
    private void checkGestureLockOnResume(final Activity activity) {
        Log.d("msg", "回到应用");
        // The check ends for a logged-out user, for a time of -1, or when the lock screen is
        // already running.
        if ( !UserManager.isLoggedIn() ) {
            Log.d("msg", "未登录");
            return;
        }
        long time = PrefsStore.getTime();
        if ( time == -1 ) {
            Log.d("msg", "首次打开");
            return;
        } else if ( GestureLockActivity.isRunning ) {
            return;
        }
        // Resuming into the splash screen clears the background record without locking.
        if ( activity instanceof SplashActivity ) {
            PrefsStore.setTime(-1);
            return;
        }
        long currentTime = System.currentTimeMillis();
        long backTime = time;
        // Counts whole minutes, truncated. For example, 3 min 59 s gives 3, which is not greater
        // than 3, so locking needs at least 4 full minutes away.
        long minute = (currentTime - backTime) / (1000 * 60);
        Log.d("msg", "后台了" + minute + "分钟");
        if ( minute > 3 ) {
            if ( PrefsStore.isFirstSetting(CookieStore.getCookie()) ) {
                if ( PrefsStore.isSwitchGesturesLock(CookieStore.getCookie()) ) {
                    // Clearing the time before starting the lock makes any later resume stop at
                    // the -1 check.
                    PrefsStore.setTime(-1);
                    // Does not start another lock screen when the lock screen itself is the
                    // resumed activity.
                    if ( !(activity instanceof GestureLockActivity) ) {
                        Log.d("msg", "为手势密码实例,无需开启");
                        GestureLockActivity.start(activity, CookieStore.getCookie(), false);
                    }
                }
            }
        }
    }

    /**
     * 记录切到后台时间
     */
    private void onEnterBackground() {
        Log.d("msg", "进入后台");
        // A logged-out user gets -1, so the resume check treats them as having no background
        // record.
        if ( !UserManager.isLoggedIn() ) {
            PrefsStore.setTime(-1);
            return;
        }
        PrefsStore.setTime(System.currentTimeMillis());
    }

    @Override
    public void initApp() {
        // Passes false, whereas MainActivity passes true once the phone-state permission is
        // available.
        AppInitializer.init(this, false);
    }
}
