/*
 * Draws one node of a gesture lock as circles whose look follows the current Mode, plus an
 * optional rotated arrow. onMeasure fits a square of the smaller side into the view, then sets the
 * shared center, radius and arrow triangle that onDraw reads. The owner drives the look:
 * setArrowDegree stores an angle and setMode stores the state and asks for a redraw. A single
 * Paint is reused for every shape, so each draw step sets its own style, colour and stroke before
 * drawing.
 */
package com.pritatec.www.djjf.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class GestureLockView extends View {


    /**
     * Starting state, so a new node draws only the small outlined circle until setMode is called.
     */
    private Mode mode = Mode.STATUS_NO_FINGER;

    private Paint paint;
    private int centerX;
    private int centerY;
    private int radius;
    /**
     * Subtracted as padding / 2 from the radius and used as the arrow's top offset, in pixels.
     */
    private int padding = 2;
    /**
     * Arrow size as a fraction of half the square side.
     */
    private float arrowRatio = 0.333f;
    /**
     * Rotation in degrees about the center; -1 means no arrow is drawn.
     */
    private int arrowDegree = -1;
    private Path arrowPath;

    /**
     * Both ratios scale radius: the inner circle is 0.20 of it and the outer ring 0.30.
     */
    private float innerCircleRadiusRatio = 0.20f;
    private float outerCircleRadiusRatio = 0.30f;

    private int noFingerColor;
    private int pathColor;
    private int fingerUpColor;
    private int fingerOnColor;
    private int successColor;


    private int measuredHeight;
    private int size;

    public GestureLockView(Context context, int fingerNoColor, int pathColor, int fingerOnColor, int fingerUpColor, int fingerUpSuccessColor) {
        super(context);
        this.noFingerColor = fingerNoColor;
        this.pathColor = pathColor;
        this.fingerOnColor = fingerOnColor;
        this.fingerUpColor = fingerUpColor;
        this.successColor = fingerUpSuccessColor;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPath = new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For a 200 by 300 area, size is 200, the center is (100, 100) and radius is 100 - 1 = 99.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        size = measuredWidth < measuredHeight ? measuredWidth : measuredHeight;
        centerX = centerY = size / 2;
        radius = size / 2;
        radius -= padding / 2;


        // size / 2 is integer division before the float multiply, so size 200 gives 100 * 0.333 =
        // 33.3.
        float arrowLength = size / 2 * arrowRatio;


        // The triangle is rebuilt on each measure so it follows the new size. With size 200 its
        // tip is at (100, 4) and its base spans x 66.7 to 133.3 at y 37.3, which makes it point up
        // at angle 0.
        arrowPath.reset();
        arrowPath.moveTo(size / 2, padding + 2);
        arrowPath.lineTo(size / 2 - arrowLength, padding + 2 + arrowLength);
        arrowPath.lineTo(size / 2 + arrowLength, padding + 2 + arrowLength);
        arrowPath.close();
        arrowPath.setFillType(Path.FillType.WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With radius 99 the inner circle has radius 19.8 and the outer ring 29.7.
        switch (mode) {
            case STATUS_NO_FINGER:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(noFingerColor);
                canvas.drawCircle(centerX, centerY, radius * innerCircleRadiusRatio, paint);
                break;

            // Outlined outer ring plus a filled inner dot, in the finger-on colour.
            case STATUS_FINGER_ON:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(fingerOnColor);
                paint.setStrokeWidth(2);
                canvas.drawCircle(centerX, centerY, radius * outerCircleRadiusRatio, paint);

                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, radius * innerCircleRadiusRatio, paint);
                break;

            // Same shapes as finger-on, in the finger-up colour, plus the arrow if an angle is
            // set.
            case STATUS_FINGER_UP:
                paint.setColor(fingerUpColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                canvas.drawCircle(centerX, centerY, radius * outerCircleRadiusRatio, paint);

                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, radius * innerCircleRadiusRatio, paint);

                drawArrow(canvas);
                break;

            case STATUS_FINGER_UP_SUCCESS:
                paint.setColor(successColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                canvas.drawCircle(centerX, centerY, radius * outerCircleRadiusRatio, paint);

                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, radius * innerCircleRadiusRatio, paint);

                drawArrow(canvas);
                break;

        }

    }

    private void drawArrow(Canvas canvas) {
        // The canvas is rotated about the node center, so the upward triangle points along
        // arrowDegree. save and restore keep the rotation from reaching later drawing.
        if (arrowDegree != -1) {
            paint.setStyle(Paint.Style.FILL);
            canvas.save();
            canvas.rotate(arrowDegree, centerX, centerY);
            canvas.drawPath(arrowPath, paint);
            canvas.restore();
        }
    }

    /**
     * 设置模式
     *
     * @param mode
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * Does not call invalidate, so the new angle shows only on the next draw, for example after
     * setMode.
     */
    public void setArrowDegree(int degree) {
        this.arrowDegree = degree;
    }

    public int getArrowDegree() {
        return arrowDegree;
    }

    enum Mode {
        STATUS_NO_FINGER,
        STATUS_FINGER_ON,
        STATUS_FINGER_UP,
        STATUS_FINGER_UP_SUCCESS
    }
}
