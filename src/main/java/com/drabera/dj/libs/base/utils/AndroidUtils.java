/*
 * Each overload without a Context fetches AppContext.get() and passes it to the Context variant,
 * which does the work. getPathFromUri turns a picked image's Uri into a file path by branching on
 * its scheme and document provider, and sends every database lookup through queryDataColumn, which
 * reads only the DATA column of the first row. dumpAppInfo gathers version, device and screen
 * facts from AppInfoUtils, DeviceUtils and the display metrics.
 */
package com.drabera.dj.libs.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

/**
 * Android常用工具类：Toast、尺寸换算、资源读取。未传Context的方法读取AppContext.get()
 */
public final class AndroidUtils {

    private AndroidUtils() {
    }

    public static void showToast(CharSequence text) {
        showToast(AppContext.get(), text);
    }

    public static void showToast(int resId) {
        // getStringRes goes through Resources, which throws for an unknown id before the
        // empty-text check is ever reached.
        showToast(AppContext.get(), getStringRes(resId));
    }

    /**
     * An empty or null text shows nothing.
     */
    public static void showToast(Context context, CharSequence text) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Resources getResources2() {
        return AppContext.get().getResources();
    }

    public static String getStringRes(int resId) {
        return getResources2().getString(resId);
    }

    /**
     * @return the mipmap with the given name in the app package, or 0 if there is none
     */
    public static int getMipmapResId(String name) {
        Context context = AppContext.get();
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static float dpToPx(float dp) {
        return dpToPx(AppContext.get(), dp);
    }

    public static float dpToPx(Context context, float dp) {
        // Multiplies by the display density: 16dp at density 3 gives 48 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Resolves a file path for a picked image: a file uri gives its path, a media document is
     * looked up by its id in MediaStore, any other content uri by its DATA column. Returns null
     * when no path can be found.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document URIs exist only from KitKat on; before that, or for URIs that are not
        // documents, the scheme check further down decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42" -> id 42 in the images table
                String id = docId.substring(docId.indexOf(':') + 1);
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{id});
            }
            // A download document's id is a number appended to the public downloads table; an id
            // that does not parse as a long gives null.
            if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // Documents from any other provider give null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Only the DATA column is requested and only the first row is read; a null cursor or
            // an empty result falls through to null.
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // Any failure of the query, for example a provider without a DATA column, is logged
            // and yields null instead of reaching the caller.
            Logger.warn("path lookup failed", e);
        } finally {
            // Closed on every path, including the early return with a value.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Logs the app version and the device, through Logger (so only when logging is enabled).
     */
    public static void dumpAppInfo() {
        DisplayMetrics metrics = getResources2().getDisplayMetrics();
        Logger.debug("App: " + AppContext.get().getPackageName()
                + " " + AppInfoUtils.getVersionName() + " (" + AppInfoUtils.getVersionCode() + ")");
        Logger.debug("Device: " + DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
                + ", Android " + DeviceUtils.getOsVersion());
        // The screen size is in pixels for the current orientation, as the display metrics report
        // it.
        Logger.debug("Screen: " + metrics.widthPixels + "x" + metrics.heightPixels
                + ", density " + metrics.density);
    }
}
