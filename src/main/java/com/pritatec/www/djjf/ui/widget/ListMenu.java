/*
 * A clickable menu row that inflates view_listmenu into itself and shows a name, a remark, an
 * optional arrow and an optional icon configured from XML attributes. The constructor reads every
 * attribute first, then inflates the layout and finds the child views, and only then does
 * applyStyle push the stored values onto them. The public methods change the texts or show the
 * arrow afterwards.
 */
package com.pritatec.www.djjf.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritatec.www.djjf.R;

public class ListMenu extends LinearLayout {

    private String menuName, menuRemark;
    private TextView nameView, remarkView;
    private ImageView arrowView, iconView;
    private boolean arrowVisible, iconVisible;
    private int iconBackground, iconMargin, nameAppearance, remarkAppearance;

    public ListMenu(Context context) {
        this(context, null);
    }

    public ListMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by position in R.styleable.ListMenu, so indices 0 to 7 follow the order
        // of that styleable's attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListMenu);
        try {
            // The arrow defaults to shown and the icon to hidden when the attribute is absent.
            arrowVisible = a.getBoolean(2, true);
            menuName = a.getString(0);
            menuRemark = a.getString(1);
            nameAppearance = a.getResourceId(3, R.style.primaryText);
            remarkAppearance = a.getResourceId(4, R.style.primaryGrayText);
            iconVisible = a.getBoolean(5, false);
            iconBackground = a.getResourceId(6, R.mipmap.icon_user_record);
            // The fallback of 20 is raw pixels, not dp, and the cast drops any fraction.
            iconMargin = (int) a.getDimension(7, 20);
        } finally {
            // Recycling inside finally returns the array even if one of the reads throws.
            a.recycle();
        }
        // With attachToRoot true the returned view is this layout, so the lookups search the
        // inflated children.
        View project = LayoutInflater.from(context).inflate(R.layout.view_listmenu, this, true);
        nameView = (TextView) project.findViewById(R.id.tv_menu_name);
        remarkView = (TextView) project.findViewById(R.id.tv_menu_remark);
        arrowView = (ImageView) project.findViewById(R.id.img_menu_arr);
        iconView = (ImageView) project.findViewById(R.id.img_menu_icon);
        // Must come after the lookups, since applyStyle writes to all four child views.
        applyStyle(context);
    }

    private void applyStyle(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        nameView.setText(menuName);
        remarkView.setText(menuRemark);
        // Only API levels above 23 use the overload without a context; level 23 and lower use the
        // context overload.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            nameView.setTextAppearance(nameAppearance);
            remarkView.setTextAppearance(remarkAppearance);
        } else {
            nameView.setTextAppearance(context, nameAppearance);
            remarkView.setTextAppearance(context, remarkAppearance);
        }
        // This only ever shows the arrow; when the flag is false the visibility from the layout
        // file is left unchanged.
        if (arrowVisible) {
            arrowView.setVisibility(VISIBLE);
        }
        // The icon margin goes on the right side only, and the cast treats the icon's layout
        // params as LinearLayout params.
        if (iconVisible) {
            iconView.setVisibility(VISIBLE);
            iconView.setBackgroundResource(iconBackground);
            ((LayoutParams) iconView.getLayoutParams()).setMargins(0, 0, iconMargin, 0);
        }
        // Clickable and focusable let the selector background show its pressed and focused states.
        setClickable(true);
        setFocusable(true);
        setBackgroundResource(R.drawable.selector_list_item);
    }

    public void setMenuName(CharSequence name) {
        nameView.setText(name);
    }

    public void setMenuRemark(CharSequence remark) {
        remarkView.setText(remark);
    }

    public void showArrow() {
        arrowView.setVisibility(VISIBLE);
    }
}
