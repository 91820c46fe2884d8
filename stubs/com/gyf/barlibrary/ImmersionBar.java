// Stand-in for the ImmersionBar library's status-bar helper (com.gyf.barlibrary), which the
// registry does not serve.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Collects how an activity's status bar should look and applies it to the window on init().
 * The settings are made through {@link d}, the form the activities hold.
 */
public class ImmersionBar {
    protected Activity activity;
    /** Status bar colour (ARGB). */
    protected int statusBarColor = Color.BLACK;
    /** Content is laid out under the status bar. */
    protected boolean drawUnderStatusBar;
    /** The content view keeps out of the status bar's area. */
    protected boolean fitsSystemWindows;
    /** Dark icons and text on the status bar. */
    protected boolean darkFont;
    /** Where dark icons cannot be had (before API 23), how far the bar colour is darkened instead. */
    protected float darkAlpha;
    /** A title view padded down by the status bar height, so it sits under a see-through bar. */
    protected View titleBar;
    /** The title view already padded, so a second init does not pad it again. */
    private View paddedTitleBar;

    protected ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.darkAlpha = darkFont ? alpha : 0f;
        return this;
    }

    /**
     * Applies the settings to the activity's window.
     */
    @SuppressWarnings("deprecation")
    public void init() {
        if (activity == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int color = statusBarColor;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (drawUnderStatusBar || titleBar != null) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            color = darken(color, darkAlpha);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);

        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        if (fitsSystemWindows && content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
        if (titleBar != null) {
            padUnderStatusBar(titleBar);
        }
    }

    /**
     * Lets go of the activity when it is destroyed.
     */
    protected void destroy() {
        activity = null;
        titleBar = null;
        paddedTitleBar = null;
    }

    private void padUnderStatusBar(View view) {
        if (view == paddedTitleBar) {
            return;
        }
        int statusBarHeight = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(id);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        paddedTitleBar = view;
    }

    private static int darken(int color, float alpha) {
        float keep = 1f - Math.max(0f, Math.min(alpha, 1f));
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
