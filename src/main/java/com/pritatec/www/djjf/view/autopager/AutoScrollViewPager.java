package com.pritatec.www.djjf.view.autopager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * Banner pager that turns to the next page every interval by itself. A touch pauses the turning
 * until the finger lifts; a swipe past either end either does nothing, wraps round (slide border
 * mode 1) or lets the parent take the gesture (mode 2).
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private static final int MSG_SCROLL = 0;
    private static final long DEFAULT_INTERVAL = 1500;
    /**
     * Automatic turns are drawn this many times slower than a swipe.
     */
    private static final double AUTO_SCROLL_DURATION_SCALE = 3.0;

    private long interval = DEFAULT_INTERVAL;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean borderAnimation = true;
    private boolean autoScroll = false;
    private boolean stoppedByTouch = false;
    private boolean scrollEnabled = true;
    private float downX;
    private ScaledScroller scroller;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL && autoScroll) {
                if (scroller != null) {
                    scroller.setDurationScale(AUTO_SCROLL_DURATION_SCALE);
                }
                scrollOnce();
                if (scroller != null) {
                    scroller.setDurationScale(1.0);
                }
                sendScrollMessage(interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        installScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * ViewPager keeps its Scroller in a private field; replacing it lets the automatic turn run
     * slower than a swipe. Without the field the pager keeps its own scroller.
     */
    private void installScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new ScaledScroller(getContext(), new DecelerateInterpolator());
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(MSG_SCROLL);
    }

    public void setAutoScroll(boolean autoScroll) {
        if (autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * Whether wrapping round at an end is animated.
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    private void sendScrollMessage(long delay) {
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, delay);
    }

    /**
     * Turns one page forward; from the last page it goes back to the first.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            setCurrentItem(0, borderAnimation);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }

        if (scrollEnabled && slideBorderMode != SLIDE_BORDER_MODE_NONE) {
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (action == MotionEvent.ACTION_MOVE) {
                handleBorder(ev.getX());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A drag towards the outside of the first or the last page: mode 1 jumps to the other end,
     * mode 2 hands the gesture to the parent.
     */
    private void handleBorder(float x) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int current = getCurrentItem();
        boolean pastStart = current == 0 && x > downX;
        boolean pastEnd = current == count - 1 && x < downX;
        if (count <= 1 || (!pastStart && !pastEnd)) {
            return;
        }
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            setCurrentItem(pastStart ? count - 1 : 0, borderAnimation);
            downX = x;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MSG_SCROLL);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            sendScrollMessage(interval);
        }
    }
}
