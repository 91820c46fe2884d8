package com.drabera.dj.libs.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具类
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        startActivity(context, activityClass, null);
    }

    /**
     * The bundle, when given, becomes the intent's extras. A context that is not an activity
     * starts the page in a new task, as Android requires.
     */
    public static void startActivity(Context context, Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivity(Context context, Class<?> activityClass, Bundle bundle) {
        startActivity(context, activityClass, bundle);
    }
}
