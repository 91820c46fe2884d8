/*
 * Binds a Navbar to an AppCompat Toolbar. The constructor takes the supplied Navbar, or a new
 * DefNavbar when none is given, wraps its view in full-size Toolbar params and installs it as the
 * toolbar's only child. After that, the setters forward to the Navbar, while the background calls
 * style the toolbar itself rather than the navbar view.
 */
package com.drabera.dj.libs.base.view;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class NavbarController {

    private Toolbar toolbar;
    private Navbar navbar;
    private AppCompatActivity activity;
    private boolean isDirty = false;

    public NavbarController(AppCompatActivity activity, Toolbar toolbar) {
        this(activity, toolbar,null);
    }

    public NavbarController(AppCompatActivity activity, Toolbar toolbar, Navbar navbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        if (navbar != null) {
            this.navbar = navbar;
        } else {
            // A null navbar falls back to a DefNavbar built from the activity, which resolves
            // defNavbarStyle from the activity's theme.
            this.navbar = new DefNavbar(this.activity);
        }

        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.MATCH_PARENT);
        setNavbarView(this.navbar.getNavbar(), lp);
    }

    public void setNavbarView(View view, Toolbar.LayoutParams lp) {
        // Clearing first means each call replaces the toolbar's content. For example, passing
        // another view discards the navbar view installed by the constructor, yet the setters
        // still target the original Navbar.
        toolbar.removeAllViews();
        toolbar.addView(view,lp);
    }

    public void setLeftClickListener(View.OnClickListener l){
        navbar.setLeftClickListener(l);
    }

    public void setLeftDrawables(int left){
        navbar.setLeftDrawables(left);
    }

    public void setCenterTextColor(int color){
        navbar.setCenterTextColor(color);
    }

    public void setCenterText(CharSequence text) {
        navbar.setCenterText(text);
    }

    public void setRightClickListener(View.OnClickListener l){
        navbar.setRightClickListener(l);
    }

    public void setRightTextColor(int color) {
        navbar.setRightTextColor(color);
    }

    public void setRightText(CharSequence text) {
        navbar.setRightText(text);
    }

    public void setLeftViewVisibility(int visibility){
        navbar.setLeftViewVisibility(visibility);
    }

    public void setLeftView(View leftView){
        navbar.setLeftView(leftView);
    }

    /**
     * Setters outside the Navbar interface are reached through this view, which is a DefNavbar
     * when the default was chosen.
     */
    public View getNavbarView() {
        return navbar.getNavbar();
    }

    public void setBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    public void setBackgroundResource(int resid) {
        toolbar.setBackgroundResource(resid);
    }
}
