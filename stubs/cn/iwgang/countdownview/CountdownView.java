// Stand-in for the CountdownView library's view (cn.iwgang.countdownview), which the registry does
// not serve.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down from the time given to a(long) and shows what is left, e.g. "1天 02:03:04". The
 * largest unit shown takes in the hidden larger ones: with days hidden, 26 hours show as 26.
 */
public class CountdownView extends TextView {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private boolean showDay = false;
    private boolean showHour = true;
    private boolean showMinute = true;
    private boolean showSecond = true;
    private boolean showMillisecond = false;

    /** elapsedRealtime at which the count reaches zero; 0 while stopped. */
    private long endTime;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        show(0);
    }

    /**
     * Applies the units set in the config; unset ones stay as they were.
     */
    public void a(d config) {
        if (config.showDay != null) showDay = config.showDay;
        if (config.showHour != null) showHour = config.showHour;
        if (config.showMinute != null) showMinute = config.showMinute;
        if (config.showSecond != null) showSecond = config.showSecond;
        if (config.showMillisecond != null) showMillisecond = config.showMillisecond;
        show(remaining());
    }

    /**
     * Starts counting down from millis, replacing any count already running.
     */
    public void a(long millis) {
        endTime = SystemClock.elapsedRealtime() + Math.max(millis, 0);
        tick();
    }

    /**
     * Stops the count and shows zero.
     */
    public void a() {
        removeCallbacks(ticker);
        endTime = 0;
        show(0);
    }

    private long remaining() {
        return endTime == 0 ? 0 : Math.max(endTime - SystemClock.elapsedRealtime(), 0);
    }

    private void tick() {
        removeCallbacks(ticker);
        long left = remaining();
        show(left);
        if (left > 0) {
            long step = showMillisecond ? 100 : SECOND;
            // Wakes at the next change of the smallest unit shown.
            long delay = left % step;
            postDelayed(ticker, delay == 0 ? step : delay);
        } else {
            endTime = 0;
        }
    }

    private void show(long left) {
        StringBuilder text = new StringBuilder();
        long rest = left;
        if (showDay) {
            text.append(rest / DAY).append("天 ");
            rest %= DAY;
        }
        if (showHour) {
            appendUnit(text, rest / HOUR);
            rest %= HOUR;
        }
        if (showMinute) {
            appendUnit(text, rest / MINUTE);
            rest %= MINUTE;
        }
        if (showSecond) {
            appendUnit(text, rest / SECOND);
            rest %= SECOND;
        }
        if (showMillisecond) {
            text.append('.').append(rest / 100);
        }
        setText(text.toString().trim());
    }

    /**
     * Two digits, after a colon when a clock unit comes before.
     */
    private static void appendUnit(StringBuilder text, long value) {
        if (text.length() > 0 && text.charAt(text.length() - 1) != ' ') {
            text.append(':');
        }
        text.append(String.format(Locale.US, "%02d", value));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endTime != 0) {
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
