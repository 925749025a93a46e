/*
 * Declares search.db at version 5 with searchtable. Any version change drops that table and
 * recreates it empty.
 */
package com.fennotix.lxt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {
    public static final String TABLENAME = "searchtable";//表名
    private static final String DATABASENAME="search.db";
    private static final String TYPE_TEXT=" TEXT";
    private static final String SEP=",";
    private static int VERSION=5;
    /**
     * id is the INTEGER PRIMARY KEY, so it aliases the rowid and is filled in on insert. The tabs
     * are plain SQL whitespace. UNIQUE makes a repeated content value fail to insert.
     */
    private final String sql="CREATE TABLE "+TABLENAME+"(" +
            "id\t\t    INTEGER\t\t\tPRIMARY KEY "+SEP+
            "content"+TYPE_TEXT+" UNIQUE"+
            ")";

    public DbOpenHelper(Context context) {
        super(context, DATABASENAME, null, VERSION
        );  // 指定数据库名称和版本
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql_drop="DROP TABLE IF EXISTS "+TABLENAME;
        db.execSQL(sql_drop);
        db.execSQL(sql);
    }
}
