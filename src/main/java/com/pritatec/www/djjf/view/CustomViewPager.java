/*
 * ViewPager that ignores touch swiping until setPagingEnabled(true) is called; paging starts
 * disabled, so only code changes pages.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled = false;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled?super.onTouchEvent(ev):false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views receive every touch while paging is off.
        return this.pagingEnabled?super.onInterceptTouchEvent(ev):false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
