/*
 * A DonutProgress that keeps a fractional percentage beside the integer progress of the parent and
 * paints it with one decimal place at the centre. setFloatProgress stores the float and passes a
 * truncated int to the parent, so progress should be set through it to keep both in step. onDraw
 * lets the parent draw first, then paints a rectangle in the inner background colour and the
 * formatted text over the middle.
 */
package com.pritatec.www.djjf.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.text.DecimalFormat;

public class FloatCircleProgress extends DonutProgress {

    //进度
    private float progress;

    private Paint backgroundPaint = new Paint();

    public FloatCircleProgress(Context context) {
        this(context, null);
    }

    public FloatCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colour is read once here, so later changes to the inner background colour do not
        // reach this paint.
        backgroundPaint.setColor(getInnerBackgroundColor());
        backgroundPaint.setAntiAlias(true);
    }

    public void setFloatProgress(float progress) {
        this.progress = progress;
        // The cast truncates: 45.9 gives the parent 45, while onDraw shows "45.9%".
        super.setProgress((int) progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The "#0.0" pattern keeps one integer digit and one decimal, so 7 becomes "7.0%".
        DecimalFormat df = new DecimalFormat("#0.0");
        String text = df.format(progress) + "%";
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Ascent is negative, so the sum is a negative height; for ascent -20 and descent 5 it is
        // -15.
        float textHeight = textPaint.descent() + textPaint.ascent();
        float textWidth = textPaint.measureText(text);
        float left = (getWidth() - textWidth) / 2.0f;
        // With a height of 100 and textHeight -15, top is 57.5, just below the centre; it becomes
        // the text baseline.
        float top = (getHeight() - textHeight) / 2.0f;
        // Adding 1.2 times the negative height moves the rectangle's top edge above the baseline:
        // 57.5 - 18 = 39.5 to 57.5.
        RectF oval = new RectF(left, top + textHeight * 1.2f, left + textWidth, top);
        canvas.drawRect(oval, backgroundPaint);
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2.0f, top, textPaint);
    }
}
