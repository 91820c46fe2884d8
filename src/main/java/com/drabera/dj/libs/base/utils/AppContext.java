package com.drabera.dj.libs.base.utils;

import android.content.Context;

/**
 * 全局Context持有者，由AppInitializer.init设置，供各工具类读取
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    /**
     * Keeps the context as given; a later call replaces it (MainActivity re-initialises with
     * itself, so pages started through it need no new task).
     */
    public static void init(Context ctx) {
        context = ctx;
    }

    /**
     * @return the context set by init, or null before init has run
     */
    public static Context get() {
        return context;
    }
}
