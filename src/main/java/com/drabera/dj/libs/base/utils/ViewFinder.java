package com.drabera.dj.libs.base.utils;

import android.view.View;

/**
 * 查找View工具类
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * @return the view with the given id inside parent (parent itself if it has that id), or null
     */
    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }
}
