package com.drabera.dj.libs.base.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment基类，子类重写 createView 创建视图。开启懒加载时，视图在页面首次对用户可见时才创建
 */
public abstract class LayoutFragment extends Fragment {

    /**
     * Stands in for the content while creation is deferred; null when the content is built.
     */
    private FrameLayout lazyContainer;
    private Bundle lazySavedState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isLazyLoadEnabled() && !getUserVisibleHint()) {
            lazyContainer = new FrameLayout(inflater.getContext());
            lazySavedState = savedInstanceState;
            return lazyContainer;
        }
        lazyContainer = null;
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser || getView() == null) {
            return;
        }
        if (lazyContainer != null) {
            // First time shown: build the deferred content inside the stand-in.
            FrameLayout holder = lazyContainer;
            lazyContainer = null;
            View content = createView(LayoutInflater.from(holder.getContext()), holder, lazySavedState);
            if (content != null) {
                holder.addView(content, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null && lazyContainer == null) {
            onVisible();
        }
    }

    /**
     * 由子类实现创建视图
     */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * @return true to defer createView until the page is first shown to the user
     */
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * 页面对用户可见时调用（视图已创建）
     */
    public void onVisible() {
    }
}
