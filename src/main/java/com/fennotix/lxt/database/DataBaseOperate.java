/*
 * Runs raw SQL against searchtable through a DbOpenHelper supplied by the caller. Each method
 * opens a writable database, runs one statement, prints any exception and closes the database in
 * finally. add and delete bind a single content value. findMsg returns every stored content,
 * largest id first. truncate and deleteAll run the same DELETE, and drop removes the table itself.
 */
package com.fennotix.lxt.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseOperate {
    private DbOpenHelper dbHelp = null;

    public DataBaseOperate(DbOpenHelper dbHelp) {
        this.dbHelp = dbHelp;
    }

    /**
     * The array must hold exactly one value for the single placeholder. Because content is UNIQUE,
     * inserting an existing value throws, and that exception is printed and ignored.
     */
    public void add(Object[] str) {
        String sql = "insert into " + DbOpenHelper.TABLENAME
                + "(content) values(?)";
        SQLiteDatabase db = null;
        try {
            db = dbHelp.getWritableDatabase();
            db.execSQL(sql, str);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void truncate() {
        // SQLite has no TRUNCATE: its DELETE without a WHERE clause empties the table.
        String sql = "DELETE FROM " + DbOpenHelper.TABLENAME;
        SQLiteDatabase db = null;
        try {
            db = dbHelp.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    public void deleteAll() {
        String sql = "DELETE FROM " + DbOpenHelper.TABLENAME;
        SQLiteDatabase db = null;
        try {
            db = dbHelp.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * After the drop, the other statements fail and print their errors. The helper recreates the
     * table only when the file is created or its version changes.
     */
    public void drop() {
        String sql = "drop table " + DbOpenHelper.TABLENAME;
        SQLiteDatabase db = null;
        try {
            db = dbHelp.getWritableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * Removes at most one row, since content is UNIQUE. The array again supplies the one bind
     * value.
     */
    public void delete(Object[] str) {
        String sql = "delete from " + DbOpenHelper.TABLENAME
                + " where content = ?";
        SQLiteDatabase db = null;
        try {
            db = dbHelp.getWritableDatabase();
            db.execSQL(sql, str);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * getWritableDatabase sits outside the try, so a failure to open propagates to the caller. An
     * empty table gives an empty list, because isAfterLast is already true after moveToFirst.
     */
    public List<Map<String, String>> findMsg() {
        SQLiteDatabase db = dbHelp.getWritableDatabase();
        String sql = "SELECT content  FROM " + DbOpenHelper.TABLENAME
                + "  ORDER BY  " + "id" + "  desc";
        Cursor cursor = null;
        List<Map<String, String>> msg = new ArrayList<Map<String, String>>();
        try {
            cursor = db.rawQuery(sql, null);// 执行查询
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Map<String, String> map = new HashMap<String, String>();
                // Each row becomes its own map with the single key "content".
                map.put("content", cursor.getString(0));
                msg.add(map);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return msg;
    }

}
