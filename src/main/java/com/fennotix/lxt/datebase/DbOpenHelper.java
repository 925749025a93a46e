/*
 * Owns the search.db file and its searchtable table, which has an INTEGER PRIMARY KEY id and a
 * text content column. Any version change drops and recreates the table, which discards saved
 * entries.
 */
package com.fennotix.lxt.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

	private static final String TYPE_TEXT = " TEXT";
	private static final String SEP = ",";
	public static final String TABLENAME = "searchtable";
	private static final String DATABASENAME = "search.db";
	/**
	 * The tabs and spaces in this string are only whitespace to SQLite.
	 */
	private final String sql = "CREATE TABLE " + TABLENAME + "(id" + "\t\t"
	        + "    INTEGER" + "\t\t\t" + "PRIMARY KEY" + " ,content"
			+ TYPE_TEXT + ")";

	private static int VERSION = 4;

	public DbOpenHelper(Context context) {
		super(context, DATABASENAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS " + TABLENAME;
		db.execSQL(sql);
		db.execSQL(this.sql);
	}
}
