/*
 * Implements a three-slot navigation bar as a FrameLayout. A layout resource supplies left, center
 * and right TextViews, and initView styles them from theme attributes during construction. Callers
 * then change each slot's text, colour, size, drawables, enabled state, visibility or click
 * listener through thin delegating setters. A slot's TextView can also be replaced by a custom
 * view: the TextView is hidden and the new view is added as another child, with gravity placing it
 * left, center or right.
 */
package com.drabera.dj.libs.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabera.dj.libs.base.R;
import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.ViewFinder;

public class DefNavbar extends FrameLayout implements Navbar {

    /**
     * The slot views are found by initView, and every setter dereferences them directly.
     */
    TextView leftView;
    TextView centerView;
    TextView rightView;

    public DefNavbar(Context context) {
        this(context, null);
    }

    public DefNavbar(Context context, AttributeSet attrs) {
        // The two-argument constructor goes through defNavbarStyle, so a theme can supply defaults
        // for the DefNavbar attributes without the XML setting them.
        this(context, attrs, R.attr.defNavbarStyle);
    }

    public DefNavbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated before styling because the attribute values are applied to the
        // TextViews it contains.
        inflate(context, R.layout.def_navbar, this);
        leftView = (TextView) ViewFinder.findViewById(this, R.id.leftView);
        centerView = (TextView) ViewFinder.findViewById(this, R.id.centerView);
        rightView = (TextView) ViewFinder.findViewById(this, R.id.rightView);

        // Values resolve from the XML attributes first, then from the style that defStyleAttr
        // names in the theme; anything still missing takes the default passed to each getter.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.DefNavbar, defStyleAttr, 0);
        leftView.setTextColor(a.getColor(
                R.styleable.DefNavbar_nav_leftTextColor, Color.GRAY));
        // getDimension returns pixels, and the fallback is converted with dpToPx, so setTextSize
        // uses COMPLEX_UNIT_PX to avoid scaling a second time; for example, the 14 dp default is
        // not reread as 14 sp.
        float leftTextSize = a.getDimension(
                R.styleable.DefNavbar_nav_leftTextSize, AndroidUtils.dpToPx(14.0F));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

        centerView.setTextColor(a.getColor(
                R.styleable.DefNavbar_nav_centerTextColor, Color.WHITE));
        float centerTextSize = a.getDimension(
                R.styleable.DefNavbar_nav_centerTextSize, AndroidUtils.dpToPx(18.0F));
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);

        rightView.setTextColor(a.getColor(
                R.styleable.DefNavbar_nav_rightTextColor, Color.GRAY));
        float rightTextSize = a.getDimension(
                R.styleable.DefNavbar_nav_rightTextSize, AndroidUtils.dpToPx(14.0F));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

        // -1 marks that no divider layout was given, and then nothing is added.
        int dividerLayoutId = a.getResourceId(R.styleable.DefNavbar_nav_divider_layout,-1);
        if (dividerLayoutId!=-1){
            // The divider is inflated with a null root and added full width, 1 pixel high, at
            // bottom gravity, so it overlays the bar's bottom edge whatever height its own layout
            // declares.
            View dividerView = inflate(context,dividerLayoutId,null);
            LayoutParams dividerLP = new LayoutParams(LayoutParams.MATCH_PARENT,1, Gravity.BOTTOM);
            addView(dividerView, dividerLP);
        }

        // The background defaults to R.color.trans when the attribute is absent; recycle comes
        // last because the TypedArray can't be read after it.
        setBackgroundColor(a.getColor(R.styleable.DefNavbar_nav_background,getResources().getColor(R.color.trans)));
        a.recycle();
    }

    @Override
    public View getNavbar() {
        return this;
    }

    @Override
    public void setLeftClickListener(OnClickListener l) {
        leftView.setOnClickListener(l);
    }

    public void setLeftEnabled(boolean enabled){
        leftView.setEnabled(enabled);
    }

    @Override
    public void setLeftDrawables(int left) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
    }

    public void setLeftDrawables(int left, int top, int right, int bottom) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * The size is taken in sp, TextView's default unit, not in pixels as in initView.
     */
    public void setLeftTextSize(float size){
        leftView.setTextSize(size);
    }

    public void setLeftTextColor(int color) {
        leftView.setTextColor(color);
    }

    public void setLeftTextColor(ColorStateList colors) {
        leftView.setTextColor(colors);
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }

    public void setLeftText(int resid) {
        leftView.setText(resid);
    }

    /**
     * Android M added setTextAppearance(int), and older levels need the Context overload; the
     * center and right variants below branch the same way.
     */
    public void setLeftTextAppearance(int resid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            leftView.setTextAppearance(resid);
        } else {
            leftView.setTextAppearance(getContext(), resid);
        }
    }

    public void setCenterTextAppearance(int resid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            centerView.setTextAppearance(resid);
        } else {
            centerView.setTextAppearance(getContext(), resid);
        }
    }

    public void setRightTextAppearance(int resid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rightView.setTextAppearance(resid);
        } else {
            rightView.setTextAppearance(getContext(), resid);
        }
    }

    public void setCenterEnabled(boolean enabled){
        centerView.setEnabled(enabled);
    }

    public void setCenterDrawables(int left, int top, int right, int bottom) {
        centerView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setCenterTextSize(float size){
        centerView.setTextSize(size);
    }

    @Override
    public void setCenterTextColor(int color) {
        centerView.setTextColor(color);
    }

    public void setCenterTextColor(ColorStateList colors) {
        centerView.setTextColor(colors);
    }

    @Override
    public void setCenterText(CharSequence text) {
        centerView.setText(text);
    }

    public void setCenterText(int resid) {
        centerView.setText(resid);
    }

    @Override
    public void setRightClickListener(OnClickListener l) {
        rightView.setOnClickListener(l);
    }

    public void setRightEnabled(boolean enabled){
        rightView.setEnabled(enabled);
    }

    public void setRightDrawables(int right) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
    }

    public void setRightDrawables(int left, int top, int right, int bottom) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRightTextSize(float size){
        rightView.setTextSize(size);
    }

    @Override
    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setRightTextColor(ColorStateList colors) {
        rightView.setTextColor(colors);
    }

    @Override
    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightText(int resid) {
        rightView.setText(resid);
    }

    @Override
    public void setLeftViewVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setCenterViewVisibility(int visibility) {
        centerView.setVisibility(visibility);
    }

    public void setRightViewVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    /**
     * Replacing a slot only hides the built-in TextView with GONE and adds the custom view as an
     * extra child. Calling this twice leaves both custom views in the bar, and later setLeftText
     * calls still change the hidden TextView.
     */
    @Override
    public void setLeftView(View leftView) {
        this.leftView.setVisibility(GONE);
        addViewWithGravity(leftView, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setCenterView(View centerView) {
        this.centerView.setVisibility(GONE);
        addViewWithGravity(centerView, Gravity.CENTER);
    }

    public void setRightView(View rightView) {
        this.rightView.setVisibility(GONE);
        addViewWithGravity(rightView, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * A child that already carries layout params keeps them, and the gravity argument is ignored.
     * Otherwise the child gets wrap_content width, full height and the requested gravity.
     */
    public void addViewWithGravity(View child, int gravity) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp != null) {
            addView(child, lp);
        } else {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = gravity;
            addView(child, layoutParams);
        }
    }

    /**
     * Only the right TextView is exposed directly, so callers can configure it beyond these
     * setters.
     */
    public TextView getRightView() {
        return rightView;
    }
}
