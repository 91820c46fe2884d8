/*
 * Sets the shared app context and configures the logger once at startup; logging and the app-info
 * dump only happen when isDebug is true, and log tags get the "YP:" prefix.
 */
package com.drabera.dj.libs.base.common;

import android.content.Context;

import com.drabera.dj.libs.base.utils.AndroidUtils;
import com.drabera.dj.libs.base.utils.AppContext;
import com.drabera.dj.libs.base.utils.Logger;

/**
 * 应用程序初始化
 */
public class AppInitializer {

    public static void init(Context context, boolean isDebug) {

        AppContext.init(context);
        Logger.setEnabled(isDebug);
        Logger.setTagPrefix("YP:");
        Logger.debug("********************* App running *********************");

        if (isDebug) {
            AndroidUtils.dumpAppInfo();
        }


    }

}
