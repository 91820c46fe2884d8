/*
 * A SwipeRefreshLayout that lets its children keep a gesture once the finger has moved sideways
 * beyond the system touch slop. Other gestures go to the normal refresh interception.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class NestSwipeLayout extends SwipeRefreshLayout {

    private int touchSlop;

    public NestSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration config = ViewConfiguration.get(context);
        // The touch slop is the density-scaled distance a touch must move before it counts as a
        // drag.
        touchSlop = config.getScaledTouchSlop();
    }


    private float downX;

    // Horizontal drags beyond the touch slop are left to the children
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is recorded so that later moves can be measured against it.
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                // With a slop of 16 px, for example, a move from x=100 to x=120 differs by 20 and
                // returns false. Vertical distance is not checked here.
                if(Math.abs(curX - downX) > touchSlop){
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
