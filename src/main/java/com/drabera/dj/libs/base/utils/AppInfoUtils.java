/*
 * Reads the app's own version name, version code and manifest meta-data from the PackageManager
 * via AppContext, returning a fallback value instead of throwing when a lookup fails.
 */
package com.drabera.dj.libs.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 与应用程序信息相关的工具类
 */
public final class AppInfoUtils {

    /**
     * @return the VersionName that configured in manifest file.
     */
    public static String getVersionName() {
        String versionName = "";
        PackageManager manager = AppContext.get().getPackageManager();
        // The lookup uses the app's own package name; if it is not found, the empty string stays
        // as the result.
        try {
            PackageInfo info = manager.getPackageInfo(AppContext.get().getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * @return the VersionCode that configured in manifest file.
     */
    public static int getVersionCode() {
        int code = 0;
        PackageManager manager = AppContext.get().getPackageManager();
        // 0 is the result if the package lookup fails.
        try {
            PackageInfo info = manager.getPackageInfo(AppContext.get().getPackageName(), 0);
            code = info.versionCode;
        } catch (NameNotFoundException e) {
        }
        return code;
    }

    /**
     * 读取AndroidManifest.xml中meta_data的值
     * @param name 名称
     * @return meta_data值
     */
    public static String getMetaData(String name) {
        String value = "";
        try {
            Context context = AppContext.get();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data entries, and the broad catch
            // then yields ""; a bundle without this name gives null instead.
            value = info.metaData.getString(name);
        } catch (Exception e) {
        }
        return value;
    }
}
