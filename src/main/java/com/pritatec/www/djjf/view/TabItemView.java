/*
 * A centered, vertical tab cell that inflates view_tab_item and fills its icon and title from the
 * TabItemView styleable attributes. setEnabled passes the enabled state on to both children, which
 * Tabbar relies on when it marks the current tab.
 */
package com.pritatec.www.djjf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.R;
import com.drabera.dj.libs.base.utils.ViewFinder;

public class TabItemView extends LinearLayout {

    ImageView iconView;
    TextView titleView;


    public TabItemView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr){

        inflate(context, R.layout.view_tab_item, this);

        iconView = (ImageView) ViewFinder.findViewById(this, R.id.iconView);
        titleView = (TextView) ViewFinder.findViewById(this, R.id.titleView);

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        // The attributes are resolved from the XML set with defStyleAttr as the default style
        // attribute and no default style resource.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabItemView, defStyleAttr, 0);

        // index 0: title text, index 1: icon drawable
        String title = typedArray.getString(0);
        titleView.setText(title);

        // The icon is replaced only when its attribute is present; otherwise the image from the
        // inflated layout stays.
        if(typedArray.hasValue(1)){
            Drawable icon = typedArray.getDrawable(1);
            iconView.setImageDrawable(icon);
        }

        // The TypedArray is recycled once both values have been read, and it must not be used
        // after this point.
        typedArray.recycle();


    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The icon and title take the same enabled state as the cell.
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
    }
}
