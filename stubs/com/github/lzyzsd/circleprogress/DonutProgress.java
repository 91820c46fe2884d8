// Stand-in for the CircleProgress library's DonutProgress (com.github.lzyzsd.circleprogress), which
// the registry does not serve.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring whose coloured arc covers progress out of max (100), clockwise from the top, around a
 * filled centre that shows the progress as "45%".
 */
public class DonutProgress extends View {
    /**
     * The maximum is fixed at 100 in this stub, whereas the library's DonutProgress lets it be
     * changed through setMax or the donut_max attribute.
     */
    private static final int MAX = 100;

    protected Paint textPaint;
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float strokeWidth;

    private int progress;
    private int innerBackgroundColor = Color.WHITE;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs is not read here, so the colours, stroke width and text size come only from the values
     * set below, unlike the library, which reads them from its donut_ XML attributes.
     */
    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int finishedColor = Color.rgb(66, 145, 241);

        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setColor(finishedColor);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(Color.rgb(221, 221, 221));
        innerPaint.setColor(innerBackgroundColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(finishedColor);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public int getInnerBackgroundColor() {
        return innerBackgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ring.set(left + half, top + half, left + size - half, top + size - half);

        canvas.drawCircle(ring.centerX(), ring.centerY(), size / 2 - strokeWidth, innerPaint);
        canvas.drawArc(ring, -90, 360, false, unfinishedPaint);
        canvas.drawArc(ring, -90, 360f * progress / MAX, false, finishedPaint);

        String text = progress + "%";
        float textHeight = textPaint.descent() + textPaint.ascent();
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2.0f, (getHeight() - textHeight) / 2.0f, textPaint);
    }
}
