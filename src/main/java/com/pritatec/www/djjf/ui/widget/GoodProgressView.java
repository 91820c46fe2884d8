/*
 * Draws a grey rounded track with an orange filled part whose length follows the progress, and
 * writes the percentage just to the right of the bar. setProgressValue stores a clamped value and
 * requests a redraw. onMeasure picks a height that fits the label, and onDraw works out the bar
 * and label positions from the current size on each pass.
 */
package com.pritatec.www.djjf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal rounded progress bar for a project's sold share, 0 to 100, with the percentage
 * written at the end of the filled part.
 */
public class GoodProgressView extends View {

    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public GoodProgressView(Context context) {
        this(context, null);
    }

    public GoodProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE0E0E0);
        progressPaint.setColor(0xFFFF7A45);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgressValue(int value) {
        // For example, 150 becomes 100 and -5 becomes 0, so the fill never runs past the track or
        // backwards.
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 1.6 times the text size plus the vertical padding, so the label always
        // fits.
        int minHeight = (int) (textPaint.getTextSize() * 1.6f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String label = progress + "%";
        float textWidth = textPaint.measureText(label);
        float left = getPaddingLeft();
        // The bar stops 8 pixels before the label's measured width, which is where the text is
        // drawn.
        float right = getWidth() - getPaddingRight() - textWidth - 8;
        float barHeight = Math.max(4f, getHeight() * 0.25f);
        float top = (getHeight() - barHeight) / 2f;
        float radius = barHeight / 2f;

        rect.set(left, top, right, top + barHeight);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // With left 0, right 200 and progress 30, the fill ends at 60.
        float end = left + (right - left) * progress / MAX;
        if (progress > 0) {
            rect.set(left, top, end, top + barHeight);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent puts the middle of the
        // text on the view's vertical centre.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(label, right + 8, baseline, textPaint);
    }
}
