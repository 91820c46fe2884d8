/*
 * ListView that always measures tall enough to show all its rows, whatever height limit the parent
 * offers.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class DListView extends ListView {
    public DListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DListView(Context context) {
        super(context);
    }

    public DListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // measures with the largest possible height so that all items are shown
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is Integer.MAX_VALUE >> 2, the largest size a MeasureSpec stores, so AT_MOST
        // lets the list grow to its full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
