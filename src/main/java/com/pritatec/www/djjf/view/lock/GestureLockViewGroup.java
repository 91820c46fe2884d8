package com.pritatec.www.djjf.view.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture grid made of GestureLockView cells numbered 1 to 9, row by row. A finger run selects
 * cells; when it lifts the selection is compared with the answer and the listener is told. Each
 * mismatch uses up one of the allowed tries, and running out is reported once more.
 */
public class GestureLockViewGroup extends ViewGroup {

    private static final int COUNT = 3;

    private static final int COLOR_NO_FINGER = 0xFF9E9E9E;
    private static final int COLOR_PATH = 0xFF2A6FDB;
    private static final int COLOR_FINGER_ON = 0xFF2A6FDB;
    private static final int COLOR_FINGER_UP = 0xFFE53935;
    private static final int COLOR_SUCCESS = 0xFF43A047;

    private final GestureLockView[] cells = new GestureLockView[COUNT * COUNT];
    private final List<Integer> chosen = new ArrayList<>();
    private int[] answer = new int[0];
    private int tryTimes = 5;
    private OnGestureLockListener listener;

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cellSize;
    private int lastX;
    private int lastY;
    private boolean fingerDown;
    private boolean matchedResult;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new GestureLockView(context, COLOR_NO_FINGER, COLOR_PATH, COLOR_FINGER_ON,
                    COLOR_FINGER_UP, COLOR_SUCCESS);
            cells[i].setId(i + 1);
            addView(cells[i]);
        }
    }

    public interface OnGestureLockListener {
        /**
         * A cell joined the current gesture; its id runs from 1 to 9.
         */
        void onBlockSelected(int cId);

        /**
         * The finger lifted; matched tells whether the gesture equals the answer.
         */
        void onGestureEvent(boolean matched);

        /**
         * The allowed number of mismatches has been used up.
         */
        void onUnmatchedExceedBoundary();
    }

    public void setOnGestureLockViewListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    public void setAnswer(int[] answer) {
        this.answer = answer == null ? new int[0] : answer;
    }

    /**
     * Sets how many more mismatches are allowed before onUnmatchedExceedBoundary.
     */
    public void setUnMatchExceedBoundary(int boundary) {
        this.tryTimes = boundary;
    }

    /**
     * Clears the drawn gesture and returns every cell to its idle look.
     */
    public void reset() {
        chosen.clear();
        fingerDown = false;
        for (GestureLockView cell : cells) {
            cell.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
            cell.setArrowDegree(-1);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int side = Math.min(width, height);
        cellSize = side / COUNT;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (GestureLockView cell : cells) {
            cell.measure(cellSpec, cellSpec);
        }
        pathPaint.setStrokeWidth(Math.max(2f, cellSize * 0.03f));
        // An exact size is kept and the square grid is centred in it; otherwise the view is the
        // square itself.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : side,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offsetX = (getWidth() - cellSize * COUNT) / 2;
        int offsetY = (getHeight() - cellSize * COUNT) / 2;
        for (int i = 0; i < cells.length; i++) {
            int left = offsetX + (i % COUNT) * cellSize;
            int top = offsetY + (i / COUNT) * cellSize;
            cells[i].layout(left, top, left + cellSize, top + cellSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                fingerDown = true;
                selectAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fingerDown = false;
                finishGesture();
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private void selectAt(int x, int y) {
        GestureLockView cell = cellAt(x, y);
        if (cell == null || chosen.contains(cell.getId())) {
            return;
        }
        chosen.add(cell.getId());
        cell.setMode(GestureLockView.Mode.STATUS_FINGER_ON);
        if (listener != null) {
            listener.onBlockSelected(cell.getId());
        }
    }

    /**
     * Only the inner part of a cell counts, so a run along a row does not pick cells by their
     * corners.
     */
    private GestureLockView cellAt(int x, int y) {
        int margin = (int) (cellSize * 0.15f);
        for (GestureLockView cell : cells) {
            if (x >= cell.getLeft() + margin && x <= cell.getRight() - margin
                    && y >= cell.getTop() + margin && y <= cell.getBottom() - margin) {
                return cell;
            }
        }
        return null;
    }

    private void finishGesture() {
        if (chosen.isEmpty()) {
            return;
        }
        matchedResult = checkAnswer();
        GestureLockView.Mode mode = matchedResult ? GestureLockView.Mode.STATUS_FINGER_UP_SUCCESS
                : GestureLockView.Mode.STATUS_FINGER_UP;
        for (int i = 0; i < chosen.size(); i++) {
            GestureLockView cell = cells[chosen.get(i) - 1];
            if (i + 1 < chosen.size()) {
                GestureLockView next = cells[chosen.get(i + 1) - 1];
                double dx = next.getLeft() - cell.getLeft();
                double dy = next.getTop() - cell.getTop();
                // The arrow is drawn pointing up, so the angle is measured from the upward axis.
                cell.setArrowDegree((int) Math.toDegrees(Math.atan2(dy, dx)) + 90);
            }
            cell.setMode(mode);
        }
        if (!matchedResult) {
            tryTimes--;
        }
        if (listener != null) {
            listener.onGestureEvent(matchedResult);
            if (!matchedResult && tryTimes <= 0) {
                listener.onUnmatchedExceedBoundary();
            }
        }
    }

    private boolean checkAnswer() {
        if (answer.length != chosen.size()) {
            return false;
        }
        for (int i = 0; i < answer.length; i++) {
            if (answer[i] != chosen.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (chosen.isEmpty()) {
            return;
        }
        pathPaint.setColor(fingerDown ? COLOR_PATH : (matchedResult ? COLOR_SUCCESS : COLOR_FINGER_UP));
        pathPaint.setAlpha(160);
        View previous = null;
        for (int id : chosen) {
            View cell = cells[id - 1];
            if (previous != null) {
                canvas.drawLine(centerX(previous), centerY(previous), centerX(cell), centerY(cell), pathPaint);
            }
            previous = cell;
        }
        // While the finger is down a line follows it from the last chosen cell.
        if (fingerDown && previous != null) {
            canvas.drawLine(centerX(previous), centerY(previous), lastX, lastY, pathPaint);
        }
    }

    private static float centerX(View v) {
        return (v.getLeft() + v.getRight()) / 2f;
    }

    private static float centerY(View v) {
        return (v.getTop() + v.getBottom()) / 2f;
    }
}
