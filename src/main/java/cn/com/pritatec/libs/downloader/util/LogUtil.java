package cn.com.pritatec.libs.downloader.util;

import android.util.Log;

/**
 * Log output of the downloader, written to logcat under the caller's tag.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
