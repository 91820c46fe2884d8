/*
 * GridView that measures tall enough to show every item at once and leaves its parent free to
 * intercept touches.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class DGridView extends GridView {
    public DGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGridView(Context context) {
        super(context);
    }

    // measures with the largest possible height so that all items are shown
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is Integer.MAX_VALUE >> 2, the largest size a MeasureSpec's size bits can
        // hold.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Cancels any earlier disallow request, so a scrolling parent can still take the gesture.
        this.getParent().requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }
}
