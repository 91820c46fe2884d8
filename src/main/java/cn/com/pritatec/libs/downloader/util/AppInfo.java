package cn.com.pritatec.libs.downloader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.Toast;

import java.io.IOException;
import java.util.Locale;

/**
 * Facts about the installed app and the device that the downloader needs.
 */
public class AppInfo {

    /**
     * The versionCode of this package, or 0 when it cannot be read.
     */
    public static int getBuildCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }

    /**
     * Null when the package has no icon of its own.
     */
    public static Drawable getAppIcon(Context context) {
        try {
            if (context.getApplicationInfo().icon == 0) {
                return null;
            }
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * -1 when there is no connected network, otherwise the ConnectivityManager type of the active
     * network (TYPE_WIFI is 1, TYPE_MOBILE is 0).
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Ends the process; callers first send the user to the home screen.
     */
    public static void exitApp() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * For example 512 of 1024 gives "50%". A total of 0 or less gives "0%".
     */
    public static String formatPercent(int done, int total) {
        if (total <= 0) {
            return "0%";
        }
        return (int) (done * 100L / total) + "%";
    }

    /**
     * Bytes as kilobytes below one megabyte ("512K"), else megabytes with one decimal ("1.5M").
     */
    public static String formatSize(int bytes) {
        if (bytes < 1024 * 1024) {
            return (bytes / 1024) + "K";
        }
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }

    /**
     * A network failure is shown to the user; every failure is logged.
     */
    public static void handleException(Context context, Exception e) {
        LogUtil.error("AppInfo", "update check failed", e);
        if (e instanceof IOException && context != null) {
            Toast.makeText(context, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
