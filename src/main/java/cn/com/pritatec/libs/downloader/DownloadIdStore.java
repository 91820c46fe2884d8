/*
 * Keeps a map from a URL to the DownloadManager id enqueued for it, in a private SharedPreferences
 * file, so later calls can find and query the same download.
 */
package cn.com.pritatec.libs.downloader;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadIdStore {

    public static String prefName = "DJDOWNLOADID";

    public static boolean saveDownloadId(Context context, String url, long downloadId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, context.MODE_PRIVATE).edit();
        editor.putLong(url, downloadId);
        return editor.commit();
    }

    public static long getDownloadId(Context context, String url) {
        // Returns -1 when no id was saved for this URL.
        return getDownloadIdOrDefault(context, url, -1);
    }

    public static long getDownloadIdOrDefault(Context context, String url, long defaultId) {
        return context.getSharedPreferences(prefName, context.MODE_PRIVATE).getLong(url, defaultId);
    }

}
