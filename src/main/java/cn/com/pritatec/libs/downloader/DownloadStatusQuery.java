/*
 * Reads one download's row from DownloadManager by id. getStatus goes through queryIntColumn and
 * returns -1 when no row matches. getProgress returns bytes downloaded so far, total bytes and
 * status in one array. Each query opens its own cursor and closes it in a finally block, even if
 * reading a column throws.
 */
package cn.com.pritatec.libs.downloader;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

public class DownloadStatusQuery {

    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    /**
     * These fields are not read or written by any method in this class.
     */
    private static boolean isMethodInitialized = false, isAltMethodInitialized = false;
    private static Method reflectMethod = null, altReflectMethod = null;

    private DownloadManager downloadManager;

    public DownloadStatusQuery(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public int getStatus(long downloadId) {
        return queryIntColumn(downloadId, DownloadManager.COLUMN_STATUS);
    }

    public int[] getProgress(long downloadId) {
        // Defaults to {-1, -1, 0}, which is what the caller gets for an unknown or removed id.
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow fails loudly on a missing byte column, while status uses
                // getColumnIndex.
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // DownloadManager reports -1 here until the total size is known, so a size of -1
                // can come back even when a row exists.
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    private int queryIntColumn(long downloadId, String column) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        // Stays -1 when the query returns a null or empty cursor, for example after the download
        // was removed.
        int result = -1;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getInt(cursor.getColumnIndex(column));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
