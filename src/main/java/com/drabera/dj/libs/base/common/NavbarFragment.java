/*
 * Supplies LayoutFragment's createView, so it runs either at view creation or, when lazy loading
 * defers it, at the first showing. Each run builds a fresh PageContent, lets the subclass
 * configure its navbar, then inserts the subclass's content.
 */
package com.drabera.dj.libs.base.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.dj.libs.base.view.NavbarController;
import com.drabera.dj.libs.base.view.PageContent;

/**
 * 可自定义Navbar、ContentView的Fragment，子类重写 createContentView 创建内容视图
 */
public abstract class NavbarFragment extends LayoutFragment {

    /**
     * Rebuilt on every createView, as in AbsBaseActivity's wrapper.
     */
    protected PageContent contentLayout;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final boolean hasNavbar = isNavbarEnabled();
        contentLayout = new PageContent(this, hasNavbar);
        NavbarController navbar = contentLayout.getNavbarController();
        // initNavbar runs only when the navbar is enabled and PageContent actually provides a
        // controller.
        if (hasNavbar && navbar != null) {
            initNavbar(navbar);
        }
        View contentView = createContentView(inflater, container, savedInstanceState);
        // With null content the wrapper is returned empty.
        if (contentView != null) {
            contentLayout.setContent(contentView);
        }
        // The wrapper, not the subclass's content, becomes the fragment's view or the lazy
        // holder's child.
        return contentLayout.getContentWrapper();
    }

    /**
     * 由子类实现创建内容部分视图
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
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
