// Stand-in for the AutoLayout library's size helper (com.zhy.autolayout, under the short name c.b
// the callers use), which the registry does not serve.
package com.zhy.autolayout.c;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales a view tree drawn for a design screen width to the device's width. The design width
 * comes from the application meta-data "design_width" (pixels); without it the sizes stay as the
 * layout gives them.
 */
public class b {

    /**
     * Scales the view's and its descendants' fixed sizes, margins, paddings and text sizes.
     */
    public static void a(View view) {
        float scale = scale(view.getContext());
        if (scale != 1f) {
            scaleTree(view, scale);
        }
    }

    private static float scale(Context context) {
        int designWidth = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            designWidth = 0;
        }
        if (designWidth <= 0) {
            return 1f;
        }
        return (float) context.getResources().getDisplayMetrics().widthPixels / designWidth;
    }

    private static void scaleTree(View view, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) params.width = Math.round(params.width * scale);
            if (params.height > 0) params.height = Math.round(params.height * scale);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTree(group.getChildAt(i), scale);
            }
        }
    }
}
