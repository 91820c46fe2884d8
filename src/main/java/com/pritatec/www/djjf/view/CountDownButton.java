/*
 * Button that counts down seconds on its own label. It disables itself while counting, then
 * restores stopName and re-enables itself when done. Settings are read when a timer is built, so a
 * new second count takes effect at the next startCountDown. onDetachedFromWindow cancels the timer
 * and resets the button if a count was running.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CountDownButton extends AppCompatButton {
    /**
     * Read only when a timer is built; at 60 the timer runs for 60 000 ms.
     */
    private int countDownSecond = 60;
    private String countDownFormat = "%ss";
    private String stopName = "获取验证码";
    private boolean counting = false;
    /**
     * Built when the button is created and again on each start, from the current countDownSecond:
     * by default 60 000 ms in total with a tick every 1 000 ms.
     */
    private CountDownTimer timer = newTimer();

    private CountDownTimer newTimer() {
        return new CountDownTimer((long)(this.countDownSecond * 1000), 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick disables the button, so it cannot be pressed again mid-count.
            if (CountDownButton.this.isEnabled()) {
                CountDownButton.this.setEnabled(false);
            }

            // Whole seconds left, truncated: 59 980 ms becomes 59, shown as "59s" with the default
            // format.
            int second = (int)millisUntilFinished / 1000;
            CountDownButton.this.setText(String.format(CountDownButton.this.countDownFormat, new Object[]{Integer.valueOf(second)}));
            CountDownButton.this.counting = true;
        }

        @Override
        public void onFinish() {
            CountDownButton.this.setEnabled(true);
            CountDownButton.this.setText(CountDownButton.this.stopName);
            CountDownButton.this.counting = false;
        }
    };
    }

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public void setCountDownFormat(String countDownFormat) {
        this.countDownFormat = countDownFormat;
    }

    public void setCountStopName(String stopName) {
        this.stopName = stopName;
    }

    public void startCountDown() {
        // The old timer is cancelled before it is replaced, so only one timer updates the label.
        this.timer.cancel();
        this.timer = newTimer();
        this.timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.timer.cancel();
        // Calling onFinish directly restores the text and enabled state that the cancelled timer
        // will no longer restore.
        if (this.counting) {
            this.timer.onFinish();
        }
        super.onDetachedFromWindow();
    }

    public boolean isCounting() {
        return this.counting;
    }
}
