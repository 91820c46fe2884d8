package com.pritatec.www.djjf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar under a row of equally wide tabs. It draws one segment per page width and slides it with
 * the pager while the pages scroll.
 */
public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int position;
    private float positionOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFE53935);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Follows the given pager from now on, starting with the given page selected.
     */
    public void setViewPager(ViewPager viewPager, int position) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float segment = (float) getWidth() / count;
        float left = (position + positionOffset) * segment;
        // The bar is a thin line along the bottom edge, whatever height the view is given.
        float thickness = Math.min(getHeight(), 3 * getResources().getDisplayMetrics().density);
        canvas.drawRect(left, getHeight() - thickness, left + segment, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
