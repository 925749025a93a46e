/*
 * Creates the "areas" table in the area.db SQLite file through the platform open helper, and logs
 * the schema when the table is first created. On any version change the table is dropped and
 * rebuilt from the same statement, so stored rows are lost on upgrade.
 */
package com.fennotix.lxt.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennotix.lxt.utils.LogCat;

public class AreaDbOpenHelper extends SQLiteOpenHelper {

	private static final String TYPE_TEXT = " TEXT";
	private static final String SEP = ",";
	public static final String TABLENAME = "areas";
	private static final String DATABASENAME = "area.db";

	/**
	 * No column is declared a primary key, so rows with the same area_id are both kept.
	 */
	private final String sql = "CREATE TABLE IF NOT EXISTS " + TABLENAME
			+ "(area_id INTEGER " + SEP + "parent_id INTEGER " + SEP
			+ "area_name" + TYPE_TEXT + " " + SEP + "py_name" + TYPE_TEXT + " " + SEP
			+ "area_type INTEGER " + SEP + "special INTEGER " + SEP
			+ "zipcode INTEGER)";

	private static int VERSION = 1;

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
		String sql = "DROP TABLE IF EXISTS " + TABLENAME;
		db.execSQL(sql);
		// this.sql is the CREATE statement field, because the local sql above holds only the DROP.
		db.execSQL(this.sql);
	}
}
