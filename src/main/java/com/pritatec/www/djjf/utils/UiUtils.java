/*
 * Static helpers for screens: a cached screen width, a bottom-of-list check for RecyclerView, a
 * version switch for text appearance, and shared pull-to-refresh styling. They also pass a pending
 * "LoginTargetIntent" between activities. startActivityWithLoginTarget carries that extra forward
 * to the next screen. resumeLoginTarget then opens it or, when none is present, finishes the
 * current activity.
 */
package com.pritatec.www.djjf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.utils.AndroidUtils;

public class UiUtils {

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static int getScreenWidth(Context context) {
        // Zero means the width is not yet measured. After the first call the cached value is
        // returned without asking the WindowManager again, whatever context is passed.
        if(screenWidth == 0) {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }

        return screenWidth;
    }


    /** 是否滚到到底部 **/
    public static boolean isScrolledToBottom(RecyclerView rv) {
        // All three values come from the RecyclerView's own scroll measures, so they share one
        // unit.
        int visibleItemCount = rv.computeVerticalScrollExtent();
        int pastVisibleItems = rv.computeVerticalScrollOffset();
        int totalItemCount = rv.computeVerticalScrollRange();
        // Content that fits on one screen (offset 0 and extent equal to range) counts as not at
        // the bottom. Otherwise the end is shown once extent plus offset reaches range: extent
        // 800, offset 1200 and range 2000 return true.
        if (pastVisibleItems != 0 || visibleItemCount != totalItemCount) {
            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static void setTextAppearanceCompat(TextView textView, Context context, int resId) {
        // setTextAppearance(int) is used above API 23, and API 23 and older use the Context
        // variant.
        if (Build.VERSION.SDK_INT > 23) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(context, resId);
        }
    }

    public static void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);
        // The same 80 dp is both the pull distance that starts a refresh and the spot where the
        // spinner rests.
        int progressViewEndTarget = (int) AndroidUtils.dpToPx(80.0F);
        swipeRefreshLayout.setDistanceToTriggerSync(progressViewEndTarget);
        swipeRefreshLayout.setProgressViewEndTarget(false, progressViewEndTarget);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
    }

    public static void startActivityWithLoginTarget(Activity from,
                                                    Intent startIntent, Intent targetIntent) {
        // Copies the pending target so that it survives a chain of screens. A missing extra copies
        // null.
        targetIntent.putExtra("LoginTargetIntent",
                (Intent) startIntent.getParcelableExtra("LoginTargetIntent"));
        from.startActivity(targetIntent);
    }

    public static void resumeLoginTarget(Activity from, Intent startIntent) {
        // With no pending target the activity finishes. Otherwise the target starts and the
        // current activity stays open.
        Intent targetIntent = (Intent) startIntent.getParcelableExtra("LoginTargetIntent");
        if(targetIntent == null) {
            from.finish();
        } else {
            from.startActivity(targetIntent);
        }
    }
}
