/*
 * Application base that stores itself statically, runs initApp, and then keeps a reference to the
 * activity that was most recently created, started or resumed, using lifecycle callbacks.
 * App-level events such as low memory and termination are only logged. Subclasses override initApp
 * to change startup, for example to turn logging on.
 */
package com.drabera.dj.libs.base.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.drabera.dj.libs.base.utils.Logger;

/**
 * App基类
 */
public class BaseApp extends Application {

    private static String appSimpleName;

    private static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        appSimpleName = this.getClass().getSimpleName();
        instance = this;
        initApp();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void initApp() {
        // Passes false, so Logger stays silent unless a subclass overrides this.
        AppInitializer.init(this, false);

    }

    /**
     * Holds the last activity to be created, started or resumed; pause and stop leave it
     * unchanged.
     */
    private Context currentActivity;

    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the one held, so destroying an activity
            // lower in the back stack changes nothing. E.g. when B finishes over A, A resumes
            // first and takes the field, so B's later destroy leaves it alone.
            if (activity == currentActivity) {
                currentActivity = null;
            }
        }
    };

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.debug("********************* App onTerminate *********************");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("********************* App onConfigurationChanged *********************");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug("********************* App onLowMemory *********************");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.debug("********************* App onTrimMemory *********************", level);
    }
}
