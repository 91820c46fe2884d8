// Stand-in for the ToggleButton library's switch view (com.zcw.togglebutton), which the registry
// does not serve.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with a white knob on the
 * right or left. A tap flips it and tells the listener; setToggleOn/Off change it silently.
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = Color.rgb(76, 217, 100);
    private static final int OFF_COLOR = Color.rgb(204, 204, 204);

    /**
     * Told the new state after a tap.
     */
    public interface a {
        void a(boolean on);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;
    private a listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        knobPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(a listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.a(toggleOn);
        }
        return super.performClick();
    }

    /**
     * wrap_content gets a 50 x 30 dp switch.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        track.set(0, 0, getWidth(), height);
        trackPaint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, height / 2, height / 2, trackPaint);
        float radius = height / 2 - height / 15;
        float centerX = toggleOn ? getWidth() - height / 2 : height / 2;
        canvas.drawCircle(centerX, height / 2, radius, knobPaint);
    }
}
