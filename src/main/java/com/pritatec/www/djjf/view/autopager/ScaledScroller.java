package com.pritatec.www.djjf.view.autopager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are multiplied by durationScale; 1.0 leaves them unchanged.
 */
public class ScaledScroller extends Scroller{
    private double durationScale = 1.0;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    /**
     * Example: 250 ms at scale 2.0 becomes 500 ms. The product is truncated to an int.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the requested duration by the configured factor.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }
}
