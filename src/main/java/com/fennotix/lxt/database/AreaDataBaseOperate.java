/*
 * Writes rows to the areas table through a writable connection that is opened on first use, kept
 * in db, and reopened if it has been closed.
 */
package com.fennotix.lxt.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 写地区表（area.db的areas）。批量写入时在dbBeginTransaction和dbEndTransaction之间调用add，
 * 期间一直使用同一个数据库连接，close时释放。
 */
public class AreaDataBaseOperate {
    private AreaDbOpenHelper dbHelp = null;
    private SQLiteDatabase db = null;

    public AreaDataBaseOperate(AreaDbOpenHelper dbHelp) {
        this.dbHelp = dbHelp;
    }

    /**
     * Opens a connection only on first use or after close, so every call between begin and end
     * uses the connection that holds the transaction.
     */
    private SQLiteDatabase getDb() {
        if (db == null || !db.isOpen()) {
            db = dbHelp.getWritableDatabase();
        }
        return db;
    }

    /**
     * str依次为area_id, parent_id, area_name, py_name, area_type, special, zipcode
     */
    public void add(Object[] str) {
        // Values are bound as ? parameters, so str has to hold exactly seven entries.
        String sql = "insert into " + AreaDbOpenHelper.TABLENAME
                + "(area_id, parent_id, area_name, py_name, area_type, special, zipcode) values(?,?,?,?,?,?,?)";
        try {
            getDb().execSQL(sql, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // A null where-clause deletes every row.
            getDb().delete(AreaDbOpenHelper.TABLENAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dbBeginTransaction() {
        getDb().beginTransaction();
    }

    public void dbEndTransaction() {
        // The transaction is always marked successful, so every row added since dbBeginTransaction
        // is committed.
        getDb().setTransactionSuccessful();
        getDb().endTransaction();
    }

    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        // Cleared so that the next call reopens through the helper.
        db = null;
    }
}
