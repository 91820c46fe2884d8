// Stand-in for the MaterialRefreshLayout library's pull-to-refresh container (com.cjj), which the
// registry does not serve.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds one scrolling child. Pulling the child down while it is at its top fires onRefresh;
 * pulling it up while it is at its bottom fires onRefreshLoadMore, if load-more is switched on.
 * A spinner shows in the gap until finishRefresh / finishRefreshLoadMore is called.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final int triggerDistance;
    private final ProgressBar headerProgress;
    private final ProgressBar footerProgress;

    private float downY;
    private int dragMode = NONE;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        headerProgress = createProgress(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footerProgress = createProgress(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(headerProgress);
        addView(footerProgress);
    }

    private ProgressBar createProgress(Context context, int gravity) {
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = triggerDistance * 3 / 4;
        int margin = (triggerDistance - size) / 2;
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.topMargin = margin;
        params.bottomMargin = margin;
        progress.setLayoutParams(params);
        progress.setVisibility(View.GONE);
        return progress;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Switches pulling up for more on or off. It is off until switched on.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * Shows the refresh spinner and fires onRefresh as if the user had pulled.
     */
    public void autoRefresh() {
        startRefresh();
    }

    public void finishRefresh() {
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        settle();
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        settle();
    }

    /**
     * Ends whichever of the two is running.
     */
    public void finishRefreshing() {
        finishRefresh();
        finishRefreshLoadMore();
    }

    private void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        headerProgress.setVisibility(View.VISIBLE);
        headerProgress.bringToFront();
        moveContent(triggerDistance);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerProgress.bringToFront();
        moveContent(-triggerDistance);
        if (listener != null) {
            listener.onRefreshLoadMore(this);
        }
    }

    /**
     * Puts the content back in place once nothing is running any more.
     */
    private void settle() {
        if (!refreshing && !loadingMore && dragMode == NONE) {
            moveContent(0);
        }
    }

    /**
     * The content is the child that is not one of the two spinners.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerProgress && child != footerProgress) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    /**
     * Which pull, if any, a move of dy from the touch-down point starts.
     */
    private int pullFor(float dy) {
        View content = getContent();
        if (!isEnabled() || content == null || refreshing || loadingMore) {
            return NONE;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && loadMore && !content.canScrollVertically(1)) {
            return PULL_UP;
        }
        return NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == NONE) {
                    dragMode = pullFor(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                break;
            default:
                break;
        }
        return dragMode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch (e.g. an empty list): keep the gesture so
                // that it can still become a pull.
                downY = ev.getY();
                dragMode = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == NONE) {
                    dragMode = pullFor(dy);
                }
                if (dragMode == PULL_DOWN) {
                    moveContent(Math.min(Math.max(dy * DRAG_RATE, 0), triggerDistance * 2));
                } else if (dragMode == PULL_UP) {
                    moveContent(Math.max(Math.min(dy * DRAG_RATE, 0), -triggerDistance * 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = NONE;
                boolean far = Math.abs(dy * DRAG_RATE) >= triggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mode == PULL_DOWN && far) {
                    startRefresh();
                } else if (mode == PULL_UP && far) {
                    startLoadMore();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
