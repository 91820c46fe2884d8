/*
 * A ScrollView that stops taking touch events from its children once a gesture turns mostly
 * horizontal. A GestureDetector sees each intercepted event, and its listener clears
 * interceptAllowed on the first scroll step that moves more in x than in y. The flag stays false
 * for the rest of the gesture until ACTION_UP sets it back.
 */
package com.pritatec.www.djjf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private GestureDetector gestureDetector = new GestureDetector(new ScrollGestureListener());
    // 强制水平滚动时false
    private boolean interceptAllowed = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            interceptAllowed = true;
        }
        // The non-short-circuit & lets the detector see every event, and interception happens only
        // when both agree; a step with distanceX 12 and distanceY 3 returns false, so the child
        // keeps the gesture.
        return super.onInterceptTouchEvent(ev) & gestureDetector.onTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once cleared, the flag is not rechecked, so a gesture that turns horizontal stays
            // with the child.
            if (interceptAllowed) {
                // Ties count as vertical, so a diagonal step of equal x and y still allows
                // interception.
                if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                    interceptAllowed = true;
                } else {
                    interceptAllowed = false;
                }
            }
            return interceptAllowed;
        }
    }
}
