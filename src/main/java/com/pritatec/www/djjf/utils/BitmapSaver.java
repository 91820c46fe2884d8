/*
 * Saves a Bitmap as a full-quality JPEG file and returns the path written, or an empty string on
 * failure. saveBitmap compresses through compressToJpeg and passes the bytes to saveBytes. When no
 * folder is given, saveBytes uses a default folder on external storage named after the current
 * day, creates any missing folders, then writes the bytes.
 */
package com.pritatec.www.djjf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapSaver {
    public static String saveBitmap(Context ctx, String fileName, Bitmap bitmap) {
        // An empty folder makes saveBytes fall back to its dated default folder.
        return saveBitmap(ctx, "", fileName, bitmap);
    }

    public static String saveBitmap(Context ctx, String filePath, String fileName, Bitmap bitmap) {
        byte[] jpegArray = compressToJpeg(bitmap);
        return saveBytes(ctx, filePath, fileName, jpegArray);
    }

    public static byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        // Quality 100, and the whole encoded image is held in memory before it is written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] jpegArray = baos.toByteArray();
        return jpegArray;
    }

    public static String saveBytes(Context ctx, String filePath, String fileName, byte[] array) {
        String filePathName = "";
        FileOutputStream fos = null;
        // The yyyyMMdd pattern gives an eight-digit day stamp, used only to name the default
        // folder.
        String dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        try {
            if (filePath == null || filePath.trim().length() == 0) {
                // The default folder is the external storage root, then JiaXT, then the day stamp.
                filePath = Environment.getExternalStorageDirectory() + "/JiaXT/" + dateFormat + "/";
            }

            File filePathFull = new File(filePath);
            if (!filePathFull.exists()) {
                // If the folders cannot be created, opening the stream below throws and the catch
                // turns the result into an empty string.
                filePathFull.mkdirs();
            }

            // The "" + fileName concatenation turns a null name into the text "null" instead of
            // throwing.
            filePathName = new File(filePath, "" + fileName).getPath();

            fos = new FileOutputStream(new File(filePath, "" + fileName));
            fos.write(array);
        } catch (Exception e) {
            // Any failure gives "", so callers test for an empty string rather than for null.
            filePathName = "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A failure on close also discards the path, even though the bytes may already
                    // be written.
                    filePathName = "";
                }
            }
        }

        return filePathName;

    }
}
