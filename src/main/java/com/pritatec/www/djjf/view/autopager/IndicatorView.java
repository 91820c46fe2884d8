/*
 * Draws one dot per page as a row of ImageViews sharing a selector background, and marks the
 * current page by toggling one child's selected state. selectedIndex tracks that child, with -1
 * meaning none is selected.
 */
package com.pritatec.www.djjf.view.autopager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IndicatorView extends LinearLayout {
    private int selectedIndex = -1;
    private int indicatorResId;



    public IndicatorView(Context context) {
        super(context);
    }




    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounded to the nearest whole pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8 pixels.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setDots(int count, int res) {
        indicatorResId = res;
        createDots(count);
    }

    public void createDots(int count) {
        removeAllViews();
        // The old children are gone, so the stale index must be reset before reselecting. The
        // first pass of the loop selects dot 0 and later passes change nothing.
        selectedIndex = -1;
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setBackgroundResource(indicatorResId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp2px(getContext(), 5);
            params.rightMargin = dp2px(getContext(), 5);
            addView(view, params);
            if (count > 0) {
                setItemSelected(0);
            }

        }

    }

    public void setItemSelected(int position) {
        // Positions past the last dot are ignored, as is the position that is already selected.
        if (position < getChildCount() && selectedIndex != position) {
            if (selectedIndex > -1) {
                getChildAt(selectedIndex).setSelected(false);
            }
            selectedIndex = position;
            getChildAt(selectedIndex).setSelected(true);
        }
    }

}
