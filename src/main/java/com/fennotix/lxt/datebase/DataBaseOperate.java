/*
 * Runs simple SQL on the search table that DbOpenHelper owns: insert, delete by content, clear,
 * drop, and list the stored content strings. Each method opens the database through the helper and
 * closes it in finally, so no calls share an open handle. Failures are printed and swallowed, so
 * callers get no error signal, and findMsg then returns whatever rows it had collected.
 */
package com.fennotix.lxt.datebase;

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
	 * key must hold one value, which binds to the single content placeholder. SQLite fills id
	 * because it is an INTEGER PRIMARY KEY.
	 */
	public void add(Object[] key) {
		SQLiteDatabase db = null;
		try {
			String sql = "insert into " + DbOpenHelper.TABLENAME
					+ "(content) values(?)";
			db = dbHelp.getWritableDatabase();
			db.execSQL(sql, key);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
			db.close();
		}
	}

	/**
	 * Runs the same statement as deleteAll, removing every row but keeping the table.
	 */
	public void truncate(){
		SQLiteDatabase db = null;
		try {
			String sql = "DELETE FROM " + DbOpenHelper.TABLENAME;
			db = dbHelp.getWritableDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
			db.close();
		}
	}



	public void deleteAll() {
		SQLiteDatabase db = null;
		try {
			String sql = "DELETE FROM " + DbOpenHelper.TABLENAME;
			db = dbHelp.getWritableDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
			db.close();
		}

	}

	/**
	 * After the table is dropped, add, delete and findMsg fail inside their try blocks and only
	 * print the error.
	 */
	public void drop() {
		SQLiteDatabase db = null;
		try {
			String sql = "drop table " + DbOpenHelper.TABLENAME;
			db = dbHelp.getWritableDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
			db.close();
		}
	}

	public void delete(Object[] key) {
		SQLiteDatabase db = null;
		try {
			String sql = "delete from " + DbOpenHelper.TABLENAME
					+ " where content = ?";

			db = dbHelp.getWritableDatabase();
			db.execSQL(sql, key);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
			db.close();
		}
	}

	/**
	 * Ordering by id descending puts the highest id at index 0. Each row becomes a map with the
	 * single key content.
	 */
	public List<Map<String, String>> findMsg() {
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		String sql = "SELECT content " + " FROM " + DbOpenHelper.TABLENAME
				+ " "+" ORDER BY " + " id "
				+ " desc";
		Cursor result = null;
		try {
			result = db.rawQuery(sql, null);
			result.moveToFirst();
			while (!result.isAfterLast()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("content", result.getString(0));
				all.add(map);
				result.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result != null)
				result.close();
			if (db != null)
				db.close();
		}
		return all;

	}
}
