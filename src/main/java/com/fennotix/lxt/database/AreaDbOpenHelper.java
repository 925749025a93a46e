/*
 * Creates and versions an areas table in area.db, the same file name that AreaDBHelper opens. On
 * first creation onCreate runs the CREATE TABLE IF NOT EXISTS statement. Any version change drops
 * the table and recreates it empty, so its rows are lost.
 */
package com.fennotix.lxt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennotix.lxt.util.LogCat;

public class AreaDbOpenHelper extends SQLiteOpenHelper {
	public static final String TABLENAME = "areas";// 表名
	private static final String DATABASENAME = "area.db";
	private static final String TYPE_TEXT = " TEXT";
	private static final String SEP = ",";
	private static int VERSION = 2;
	/**
	 * Seven columns with no primary key or constraints, so duplicate area rows are accepted.
	 */
	private final String sql = "CREATE TABLE IF NOT EXISTS " + TABLENAME + "("
			+ "area_id" + " INTEGER " + SEP + "parent_id" + " INTEGER " + SEP
			+ "area_name" + TYPE_TEXT + " " + SEP + "py_name" + TYPE_TEXT + " " + SEP
			+ "area_type" + " INTEGER " + SEP + "special" + " INTEGER " + SEP
			+ "zipcode" + " INTEGER" + ")";

	public AreaDbOpenHelper(Context context) {
		super(context, DATABASENAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogCat.i("db.execSQL(sql)=" + sql);
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql_drop = "DROP TABLE IF EXISTS " + TABLENAME;
		db.execSQL(sql_drop);
		db.execSQL(sql);
	}
}
