// Stand-in for the ImmersionBar library's status-bar helper under the short name d the activities
// use (com.gyf.barlibrary), which the registry does not serve.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * The chainable form of {@link ImmersionBar}: set what is wanted, then b() applies it.
 */
public class d extends ImmersionBar {

    private d(Activity activity) {
        super(activity);
    }

    /**
     * A helper for the activity's window.
     */
    public static d a(Activity activity) {
        return new d(activity);
    }

    /**
     * Status bar colour from a colour resource.
     */
    public d a(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * A see-through status bar over the content.
     */
    public d a() {
        statusBarColor = Color.TRANSPARENT;
        drawUnderStatusBar = true;
        return this;
    }

    /**
     * Dark status bar icons on (darkened by alpha where they cannot be had) or off.
     */
    public d a(boolean darkFont, float alpha) {
        statusBarDarkFont(darkFont, alpha);
        return this;
    }

    /**
     * Dark status bar icons on or off.
     */
    public d a(boolean darkFont) {
        statusBarDarkFont(darkFont, 0f);
        return this;
    }

    /**
     * A see-through status bar with this title view padded down under it.
     */
    public d a(View titleBar) {
        statusBarColor = Color.TRANSPARENT;
        this.titleBar = titleBar;
        return this;
    }

    /**
     * Whether the content keeps out of the status bar's area.
     */
    public d b(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /**
     * Whether the content is laid out under the status bar.
     */
    public d c(boolean drawUnderStatusBar) {
        this.drawUnderStatusBar = drawUnderStatusBar;
        return this;
    }

    /**
     * Applies the settings.
     */
    public void b() {
        init();
    }

    /**
     * Ends the helper when the activity is destroyed.
     */
    public void c() {
        destroy();
    }
}
