/*
 * Gives access to a bundled SQLite database of areas. open() copies the raw resource into the
 * app's data folder the first time, then opens that file and stores the handle. getDatabase()
 * returns it, and close() releases it, so callers go open, then getDatabase, then close. If the
 * copy or the open fails, the handle becomes null.
 */
package com.pritatec.www.djjf.area;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pritatec.www.djjf.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AreaDbHelper {
    public static final String DB_DIR =
            "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.pritatec.www.djjf";


    private Context context;
    private SQLiteDatabase sqliteDb;
    /**
     * Bytes read from the resource per pass of the copy loop.
     */
    private final int bufferSize = 1024;

    /**
     * Package-private, so only code in this package, such as AreaRepository, creates helpers.
     */
    AreaDbHelper(Context context) {
        this.context = context;
    }

    /**
     * Set by copyAndOpen to the database path so the copy code can test for the file and delete a
     * partial copy.
     */
    private File dbFile = null;

    // 打开数据库
    public void open() {
        // Each call reassigns sqliteDb, so close() only reaches the instance opened most recently.
        // The app's own data folder: DB_DIR on a device, and wherever the host keeps it elsewhere.
        sqliteDb = copyAndOpen(context.getApplicationInfo().dataDir + "/city_cn.s3db");
    }

    public SQLiteDatabase getDatabase() {
        return sqliteDb;
    }

    // 拷贝数据库并打开
    private SQLiteDatabase copyAndOpen(String db) {
        SQLiteDatabase sqLiteDatabase = null;
        try {
            dbFile = new File(db);
            // The copy runs only while the file is missing; an existing file is reused as is, so
            // later changes to the bundled resource do not reach it.
            if (!dbFile.exists()) {
                // 若文件不存在，则从资源中拷贝数据库
                InputStream is = context.getResources().openRawResource(R.raw.city);
                FileOutputStream fos = null;
                // Set only after every byte is written and the stream is closed, so any failure
                // midway leaves it false and the finally block deletes the partial file; the next
                // open then copies again.
                boolean copied = false;
                try {
                    fos = new FileOutputStream(db);
                    byte[] buffer = new byte[bufferSize];
                    int count = 0;

                    // read returns -1 at the end of the resource; the loop also stops on a read of
                    // 0 bytes.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                        fos.flush();
                    }

                    fos.close();
                    copied = true;
                } finally {
                    // On success this closes the stream a second time; any error from that close
                    // is ignored.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (!copied) {
                        dbFile.delete();
                    }
                    // The resource stream is closed whether or not the copy worked; an IOException
                    // here falls through to the outer catch.
                    is.close();
                }

            }

            // The null cursor factory means SQLite's default cursors are used.
            sqliteDb = SQLiteDatabase.openOrCreateDatabase(db, null);
            sqLiteDatabase = sqliteDb;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception exception) {
        }

        // This is null when anything above failed, and open() then stores that null.
        return sqLiteDatabase;
    }

    // 关闭数据库
    public void close() {
        if (sqliteDb != null) {
            sqliteDb.close();
        }
    }
}
