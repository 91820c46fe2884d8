/*
 * Fragment base whose view is a PageContent wrapper with an optional navigation bar. onCreateView
 * builds the wrapper, lets the subclass set up the bar, then puts the view from createContentView
 * inside and returns the wrapper rather than the raw content.
 */
package com.drabera.dj.libs.base.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.dj.libs.base.view.NavbarController;
import com.drabera.dj.libs.base.view.PageContent;

/**
 * Fragment基类，子类重写 createContentView 方法创建内容视图
 */
public abstract class BaseFragment extends LayoutFragment {

    protected PageContent contentLayout;
    private NavbarController navbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final boolean hasNavBar = isNavbarEnabled();
        initContentLayout(hasNavBar);
        // The bar is set up before createContentView runs, so content code finds it already
        // configured.
        if (hasNavBar) {
            initNavbar(navbar);
        }

        final View contentView = createContentView(inflater, container, savedInstanceState);
        // With no content view, the empty wrapper is still returned.
        if (contentView != null) {
            contentLayout.setContent(contentView);
        }
        return contentLayout.getContentWrapper();
    }

    /**
     * 由子类实现创建内容部分视图，子类对视图的控制均在此方法中完成
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    private void initContentLayout(boolean hasNavbar) {
        // Built anew on every onCreateView, so a recreated view gets a fresh wrapper and bar
        // controller.
        this.contentLayout = new PageContent(this, hasNavbar);
        this.navbar = contentLayout.getNavbarController();
    }

    /**
     * 由子类重写以自定义导航栏
     */
    protected void initNavbar(NavbarController pNavbarController) {

    }

    /**
     * @return 返回true表示使用导航栏，否则为false
     */
    protected boolean isNavbarEnabled() {
        return true;
    }

}
