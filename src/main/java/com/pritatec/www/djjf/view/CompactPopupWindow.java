package com.pritatec.www.djjf.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose drop-down stays below its anchor. From Android 7.0 a MATCH_PARENT drop-down
 * is laid over the whole screen, anchor included; this one is cut to the height left under the
 * anchor.
 */
public class CompactPopupWindow extends PopupWindow {

    public CompactPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - visibleFrame.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
