/*
 * EditText with a clear icon in its right compound-drawable slot, shown only while the field is
 * focused and holds text. Releasing a touch on the icon empties the field. The view is its own
 * focus listener and text watcher, so focus changes and edits drive the icon's visibility. Any
 * edit that leaves the text empty calls the registered OnClearListener, and a static helper builds
 * a horizontal shake animation.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.pritatec.www.djjf.R;

public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {
    /**
     * Taken from the right drawable set in XML, with delete_selector as the fallback;
     * setClearIconVisible puts this drawable back.
     */
    private Drawable clearIcon;
    /**
     * Mirrors focus so that onTextChanged keeps the icon hidden while the field is unfocused.
     */
    private boolean hasFocus;
    private OnClearListener clearListener;
    float offsetX = 0.0f;
    float offsetY = 0.0f;
    int tintColor = 0xff000000;
    private Drawable backgroundDrawable;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initClearIcon();
    }

    private void initClearIcon() {
        this.clearIcon = this.getCompoundDrawables()[2];
        if (this.clearIcon == null) {
            this.clearIcon = this.getResources().getDrawable(R.drawable.delete_selector);
        }

        // setCompoundDrawables uses the drawable's own bounds, so without this call the icon would
        // have zero size.
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        // Hidden until the field has both focus and text.
        this.setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right-drawable check means a hidden icon never clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && this.getCompoundDrawables()[2] != null) {
            // touch released on the right drawable clears the text
            boolean touchable = event.getX() > (this.getWidth() - this.getTotalPaddingRight()) && event.getX() < (this.getWidth() - this.getPaddingRight());
            // Example: with width 500, total right padding 70 and plain right padding 10, x
            // between 430 and 490 is the icon area. A release at 450 clears the text; one at 495
            // does not.
            if (touchable) {
                // Clearing goes through the watcher: onTextChanged hides the icon and
                // afterTextChanged calls onClear.
                this.setText("");
            }
        }

        // The touch still reaches the EditText, so cursor and focus handling continue.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon appears only if text is already present.
            this.setClearIconVisible(this.getText().length() > 0);
        } else {
            this.setClearIconVisible(false);
        }

    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? this.clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are kept.
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], right, this.getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.hasFocus) {
            this.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit that ends empty, whether the user deletes the last character or
        // setText("") runs.
        if (TextUtils.isEmpty(s.toString()) && this.clearListener != null) {
            this.clearListener.onClear();
        }

    }

    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    public static Animation createShakeAnimation(int counts) {
        // The interpolator swings the 0 to 10 px shift between -10 and +10 px. With counts 5 that
        // is five back-and-forth cycles in 1000 ms, 200 ms each.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
        translateAnimation.setInterpolator(new CycleInterpolator((float) counts));
        translateAnimation.setDuration(1000L);
        return translateAnimation;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.backgroundDrawable != null) {
            this.backgroundDrawable.setCallback(null);
            this.backgroundDrawable = null;
        }

        super.onDetachedFromWindow();
    }


    public void setOnWhitoutTextChange(OnClearListener clearListener) {

        this.clearListener = clearListener;

    }

    public interface OnClearListener {

        void onClear();

    }
}
