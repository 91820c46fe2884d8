package com.misavik.mobilenewpay;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root layout of the pay screen that tells when the soft keyboard opens or closes. The window
 * resizes for the keyboard (SOFT_INPUT_ADJUST_RESIZE), so after the first layout a lower height
 * means the keyboard appeared (state -3) and a taller one that it went away (state -2).
 */
public class KeyboardLayout extends RelativeLayout {

    private static final int KEYBOARD_STATE_HIDE = -2;
    private static final int KEYBOARD_STATE_SHOW = -3;

    private OnKbdStateListener listener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public void setOnkbdStateListener(OnKbdStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || h == oldh) {
            return;
        }
        listener.onKbdStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }

    public interface OnKbdStateListener {
        void onKbdStateChanged(int state);
    }
}
