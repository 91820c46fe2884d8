/*
 * Hands out SharedPrefs wrappers by file name, with a new wrapper on each call.
 */
package com.drabera.dj.libs.base.utils;

/**
 * SharedPreferences工厂类
 */
public class PrefsFactory {

    private static SharedPrefs configPrefs = SharedPrefs.newInstance("app.sp.config");

    public static SharedPrefs getPrefs(String name) {
        return SharedPrefs.newInstance(name);
    }

}
