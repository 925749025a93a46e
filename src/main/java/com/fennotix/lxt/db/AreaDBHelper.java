/*
 * Reads the area table of an existing area.db through ORMLite, opening the file directly by
 * absolute path. getInstance keeps one shared instance, and its connection source serves every
 * query, each of which builds a fresh Dao from it. Lookups cover all areas, areas with area_type
 * 2, whether a name exists, an id by name (optionally under a parent), keyword search and the
 * children of a named area. Errors are logged or printed and become null lists, false, or the
 * fallback id 827.
 */
package com.fennotix.lxt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.fennotix.lxt.model.Area;
import com.fennotix.lxt.utils.LogCat;

import java.util.List;

public class AreaDBHelper {
	public static final String DB_DIR = "/data/data/com.fennotix.lxt/databases/";
	public static final String DB_NAME = "area.db";

	private static AreaDBHelper helper;

	private AndroidConnectionSource connectionSource;

	/**
	 * This is a lazy singleton without synchronization, and the constructor does not use the
	 * context.
	 */
	public static AreaDBHelper getInstance(Context context) {
		if (helper == null) {
			helper = new AreaDBHelper(context);
		}
		return helper;
	}

	public AreaDBHelper(Context context) {
		SQLiteDatabase db = null;
		// OPEN_READWRITE does not create the file, so a missing area.db makes this throw, and
		// getInstance then stores no instance.
		db = SQLiteDatabase.openDatabase(DB_DIR + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		connectionSource = new com.j256.ormlite.android.AndroidConnectionSource(
				db);
	}

	@SuppressWarnings("unchecked")
	public <D extends Dao<T, ?>, T> D getDao(Class<T> cls) throws Exception {
		return (D) (connectionSource != null ? DaoManager.createDao(
				connectionSource, cls) : null);
	}



	public List<Area> getArea() {
		List<Area> osDataList = null;
		try {
			Dao<Area, String> dao = (Dao<Area, String>) getDao(Area.class);
			osDataList = dao.queryForAll();
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
		return osDataList;
	}

	public List<Area> getAreaForCity() {
		List<Area> data = null;
		try {
			Dao<Area, String> dao = (Dao<Area, String>) getDao(Area.class);
			QueryBuilder<Area, String> qb = dao.queryBuilder();
			Where<Area, String> where = qb.where();
			where.eq("area_type", 2);
		    data = where.query();
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
		return data;
	}
	
	public boolean isExits(String area_name) {
		try {
			Dao<Area, String> dao = (Dao<Area, String>) getDao(Area.class);
			QueryBuilder<Area, String> qb = dao.queryBuilder();
			Where<Area, String> where = qb.where();
			where.eq("area_name", area_name);
			List<Area> data = where.query();
			if(data != null && data.size() != 0 ){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}

	public int getAreaId(String area_name) {
		try {
			Dao<Area, String> dao = (Dao<Area, String>) getDao(Area.class);
			QueryBuilder<Area, String> qb = dao.queryBuilder();
			Where<Area, String> where = qb.where();
			where.eq("area_name", area_name);
			List<Area> data = where.query();
			if(data != null && data.size() != 0 ){
				return data.get(0).getArea_id();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// 827 is returned both when no row matches and on an error, so a miss looks the same as an
		// area with that id.
		return 827;
	}
	
	public int getAreaId(String area_name,int  parentId) {
		try {
			Dao<Area, String> dao = (Dao<Area, String>) getDao(Area.class);
			QueryBuilder<Area, String> qb = dao.queryBuilder();
			Where<Area, String> where = qb.where();
			where.eq("area_name", area_name);
			where.eq("parent_id", parentId);
			where.and(2);//and 表示AND
			// and(2) has joined the last two clauses into area_name = ? AND parent_id = ?.
			List<Area> data = where.query();
			if(data != null && data.size() != 0 ){
				return data.get(0).getArea_id();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return 827;
	}
	
	public List<Area> getSearchArea(String keyweord) {
		List<Area> data = null;
		try {
			
			Dao<Area, String> dao = (Dao<Area, String>) getDao(Area.class);
			QueryBuilder<Area, String> qb = dao.queryBuilder();
			Where<Area, String> where = qb.where();
			where.like("area_name", "%"+keyweord+"%");
			where.like("py_name","%"+keyweord+"%");
			where.or(2);//or表示OR 然后在拼接下面这个条件
			where.eq("area_type", 2);
			where.and(2);//and 表示AND
			// The clauses build (area_name LIKE %kw% OR py_name LIKE %kw%) AND area_type = 2. For
			// example, keyword "bei" matches type-2 rows whose name or pinyin contains bei.
			PreparedQuery<Area> pq = qb.prepare();
			data = getDao(Area.class).query(pq);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return data;
	}
	
	
	public List<Area> getAllAreaForCity(String areaName) {
		List<Area> data = null;
		try {
			Dao<Area, String> dao = (Dao<Area, String>) getDao(Area.class);
			QueryBuilder<Area, String> qb = dao.queryBuilder();
			// An unknown name gives 827, so the children of 827 are returned rather than an empty
			// list.
			int  parnet_id = getAreaId(areaName);
			Where<Area, String> where = qb.where();
			where.eq("parent_id", parnet_id);
			data = where.query();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return data;
	}
	
}
