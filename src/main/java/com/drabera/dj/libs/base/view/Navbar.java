/*
 * Defines the slot operations that NavbarController forwards; getNavbar returns the View the
 * controller places in the toolbar, and DefNavbar is the default implementation.
 */
package com.drabera.dj.libs.base.view;

import android.view.View;

public interface Navbar {
    void setLeftClickListener(View.OnClickListener l);

    void setLeftDrawables(int left);

    void setCenterTextColor(int color);

    void setCenterText(CharSequence text);

    void setRightClickListener(View.OnClickListener l);

    void setRightTextColor(int color);

    void setRightText(CharSequence text);

    void setLeftViewVisibility(int visibility);

    void setLeftView(View customLeftView);

    View getNavbar();
}
