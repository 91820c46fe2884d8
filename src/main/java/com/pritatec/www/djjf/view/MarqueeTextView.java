/*
 * A TextView that always reports itself as focused and ignores focus changes. Marquee scrolling
 * therefore does not depend on which view actually holds focus.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * This empty override skips TextView's focus-change handling, so losing focus never stops the
     * marquee.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
