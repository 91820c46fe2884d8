/*
 * Activity base that by default wraps the page content in a PageContent container with a
 * navigation bar, and sends both the system back key and the bar's left button through handleBack.
 * onCreate builds the wrapper right after the superclass call, before a subclass's own
 * setContentView call, and the setContentView overrides then place that layout inside the wrapper.
 * Subclasses turn wrapping or the bar off through isContentWrapped and isNavbarEnabled, customize
 * the bar in initNavbar, and refuse to leave the screen in canGoBack.
 */
package com.drabera.dj.libs.base.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.drabera.dj.libs.base.utils.ActivityUtils;
import com.drabera.dj.libs.base.utils.Logger;
import com.drabera.dj.libs.base.view.NavbarController;
import com.drabera.dj.libs.base.view.PageContent;

/**
 * 可自定义Navbar、ContentView的Activity
 */
public abstract class AbsBaseActivity extends BaseActivity2 {

    private NavbarController navbar;

    private PageContent contentLayout;

    protected Context activity;

    public void openActivity(Class<?> pClass) {
        ActivityUtils.startActivity(this, pClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (isContentWrapped()) {
            initLayout();
        }
        //初始化Navbar
        if (isNavbarEnabled() && navbar != null) {
            initNavbar(navbar);
        }
    }

    private void initLayout() {
        contentLayout = new PageContent(this, isNavbarEnabled());
        // Calls the superclass directly, since this class's own override would try to put the
        // wrapper inside itself.
        super.setContentView(contentLayout.getContentWrapper());
        navbar = contentLayout.getNavbarController();
        if (navbar != null) {
            //nav bar back button listener
            navbar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBack();
                }
            });
        }

    }


    @Override
    public void setContentView(int layoutResID) {
        // With wrapping on, the layout goes inside the wrapper built in onCreate, so this must not
        // be called before super.onCreate has run.
        if (isContentWrapped()) {
            contentLayout.setContent(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isContentWrapped()) {
            contentLayout.setContent(view);
        } else {
            super.setContentView(view);
        }
    }

    protected void initNavbar(NavbarController pNavbarController) {

    }

    /**
     * @return true if enable Navbar
     */
    protected boolean isNavbarEnabled() {
        return true;
    }

    /**
     * @return true if need wrap content view with title bar
     */
    protected boolean isContentWrapped() {
        return true;
    }

    /**
     * 获取导航栏，为空时打印警告
     */
    public NavbarController getNavbar() {
        if (navbar == null) {
            Logger.warn("mNavbar is null");
        }

        return navbar;
    }


    protected PageContent getContentLayout() {
        return contentLayout;
    }

    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    protected void handleBack() {
        if (canGoBack()) {
            super.onBackPressed();
        }
    }


}
