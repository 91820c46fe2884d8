/*
 * Reads provinces, and the cities under a given province code, from the area database into Area
 * lists. Each query opens the database through AreaDbHelper, reads every row, builds an Area from
 * the "code" column and the GBK-decoded bytes in column 2, and then closes the cursor and the
 * database in a finally block. An empty result gives an empty list, and any exception gives null,
 * so callers must handle both.
 */
package com.pritatec.www.djjf.area;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pritatec.www.djjf.bean.Area;

import java.util.ArrayList;

public class AreaRepository {
    private Context context;
    private SQLiteDatabase database;
    private AreaDbHelper helper;

    public AreaRepository(Context context) {
        this.context = context;
        helper = new AreaDbHelper(context);
    }

    /**
     * code is the parent code matched against pcode, and each returned city has its pcode set to
     * it.
     */
    public ArrayList<Area> getCities(String code) {
        // Opening on every call gives each query its own handle, because the finally block closes
        // the last one.
        helper.open();
        database = helper.getDatabase();
        ArrayList<Area> areas = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "select * from city where pcode=?";
            cursor = database.rawQuery(sql, new String[]{code});
            // moveToFirst is false when nothing matches, and the finally block still closes
            // everything before the empty list is returned.
            if (!cursor.moveToFirst()) {
                return areas;
            }
            // 遍历所有城市
            while (!cursor.isLast()) {
                String col1 = cursor.getString(cursor.getColumnIndex("code"));
                // The name is read by position as raw bytes and decoded as GBK, while the code is
                // read by column name.
                byte[] data = cursor.getBlob(2);
                String col2 = new String(data, "gbk");
                // 构造对象并添加到集合
                Area area = new Area();
                area.setName(col2);
                area.setCode(col1);
                area.setPcode(code);
                areas.add(area);
                cursor.moveToNext();
            }
            String col1 = cursor.getString(cursor.getColumnIndex("code"));
            byte[] data = cursor.getBlob(2);
            String col2 = new String(data, "gbk");
            // 构造对象并添加到集合
            Area area = new Area();
            area.setName(col2);
            area.setCode(col1);
            area.setPcode(code);
            areas.add(area);
        } catch (Exception exception) {
            return null;
        } finally {
            close(cursor);
        }
        return areas;
    }

    /**
     * Same row walk as getCities, but over the whole province table and with no pcode set.
     */
    public ArrayList<Area> getProvinces() {
        helper.open();
        database = helper.getDatabase();
        ArrayList<Area> areas = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "select * from province";
            cursor = database.rawQuery(sql, null);
            if (!cursor.moveToFirst()) {
                return areas;
            }
            // 遍历所有省份
            while (!cursor.isLast()) {
                String col1 = cursor.getString(cursor.getColumnIndex("code"));
                byte[] data = cursor.getBlob(2);
                String col2 = new String(data, "gbk");
                // 构造对象并添加到集合
                Area area = new Area();
                area.setName(col2);
                area.setCode(col1);
                areas.add(area);
                cursor.moveToNext();
            }
            String col1 = cursor.getString(cursor.getColumnIndex("code"));
            byte[] data = cursor.getBlob(2);
            String col2 = new String(data, "gbk");
            // 构造对象并添加到集合
            Area area = new Area();
            area.setName(col2);
            area.setCode(col1);
            areas.add(area);
        } catch (Exception exception) {
            return null;
        } finally {
            close(cursor);
        }
        return areas;
    }

    /**
     * Closes the cursor, the helper and the database; the cursor and the database may be null
     * when the query or the open failed.
     */
    private void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
        helper.close();
        if (database != null) {
            database.close();
        }
    }
}
