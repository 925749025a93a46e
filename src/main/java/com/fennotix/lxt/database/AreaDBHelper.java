/*
 * Reads rows of Area from an existing SQLite file, opened directly by path, through ORMLite DAOs
 * built from one shared connection source. getInstance keeps a single instance built from the
 * first Context it is given. Each query method asks getDao for a fresh DAO and filters on exact
 * area_name, parent_id or area_type values, or on LIKE matches. Every query method except
 * getHotArea catches failures itself and returns null, false or 827; getHotArea skips a failing
 * name and returns the rows found. getAllAreaForCity first resolves a name to an id through
 * getAreaId, then lists the rows whose parent_id is that id.
 */
package com.fennotix.lxt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.fennotix.lxt.mvp.model.Area;
import com.fennotix.lxt.util.LogCat;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the area database in the app's database folder through ORMLite; it does not create or
 * copy the file, so the file must already exist there before first use.
 */
public class AreaDBHelper {
	private AndroidConnectionSource connectionSource;
	public static final String DB_NAME = "area.db";
	private static AreaDBHelper helper;
	public static final String DB_DIR = "/data/data/com.fennotix.lxt/databases/";

	// 单例
	public static AreaDBHelper getInstance(Context context) {
		if (helper == null) {
			helper = new AreaDBHelper(context);
		}
		return helper;
	}

	// 打开预置的地区数据库
	public AreaDBHelper(Context context) {
		// getDatabasePath resolves the file name inside the app's own databases folder.
		// OPEN_READWRITE is used without the create flag, so openDatabase throws if the file is
		// absent, and the instance is never built.
		final String DB_NAME_PATH = context.getDatabasePath(DB_NAME).getPath();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_NAME_PATH, null,
				SQLiteDatabase.OPEN_READWRITE);
		connectionSource = new AndroidConnectionSource(db);
	}

	// 访问DAO
	@SuppressWarnings("unchecked")
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws Exception {
		if (connectionSource != null) {
			return (D) DaoManager.createDao(connectionSource, clazz);
		}
		return null;
	}

	// 获取全部地区
	public List<Area> getArea() {
		List<Area> Arealist = null;
		try {
			Arealist = getDao(Area.class).queryForAll();
		} catch (Throwable e) {
			 LogCat.d(e.getMessage());
		}

		return Arealist;
	}
	/**
	 * Keeps only the rows with area_type equal to 2. Any error is logged and null is returned.
	 */
	public List<Area> getAreaForCity(){
		List<Area> Arealist = null;
		try {
			QueryBuilder<Area,String> qb=((Dao<Area, String>) getDao(Area.class)).queryBuilder();
			Where<Area,String> where=qb.where();
			where.eq("area_type", 2);
			Arealist=where.query();
		} catch (Throwable e) {
			 LogCat.d(e.getMessage());
		}
		
		return Arealist;
	}
	/**
	 * True when at least one row has exactly this area_name; false when there is no match or the
	 * query fails.
	 */
	public boolean isExits(String area_name){
		try {
			QueryBuilder<Area,String> qb=((Dao<Area, String>) getDao(Area.class)).queryBuilder();
			Where<Area,String> where=qb.where();
			where.eq("area_name", area_name);
			List<Area> area=where.query();
			if (area!=null && area.size()!=0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * If the name is not found, getAreaId returns 827, so this lists the children of id 827 rather
	 * than an empty list.
	 */
	public List<Area> getAllAreaForCity(String areaName){
		List<Area> Arealist = null;
		try {
			QueryBuilder<Area,String> qb=((Dao<Area, String>) getDao(Area.class)).queryBuilder();

			int parnet_id=getAreaId(areaName);
			Where<Area,String> where=qb.where();
			where.eq("parent_id", parnet_id);
			Arealist=where.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return Arealist;
	}
	/**
	 * When several rows share the name, the id of the first row returned is used. When nothing
	 * matches or the query throws, it returns 827.
	 */
	public int getAreaId(String area_name){
		try {
			QueryBuilder<Area,String> qb=((Dao<Area, String>) getDao(Area.class)).queryBuilder();
			Where<Area,String> where=qb.where();
			where.eq("area_name", area_name);
			List<Area> area=where.query();
			if (area!=null && area.size()!=0) {
				return area.get(0).getArea_id();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 827;
	}
	/**
	 * Runs one exact-name query per entry, so duplicate names add their rows twice and a name that
	 * fails is skipped. An empty array gives an empty list. A null array throws, because the loop
	 * sits outside the try block.
	 */
	public List<Area> getHotArea(String[] area_name) {
		List<Area> result = new ArrayList<Area>();
		for (int i = 0; i < area_name.length; i++) {
			try {
				QueryBuilder<Area, String> qb = ((Dao<Area, String>) getDao(Area.class)).queryBuilder();
				Where<Area, String> where = qb.where();
				where.eq("area_name", area_name[i]);
				List<Area> area = where.query();
				if (area != null && area.size() != 0) {
					result.addAll(area);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	public int getAreaId(String area_name,int parent_id){
		try {
			QueryBuilder<Area,String> qb=((Dao<Area, String>) getDao(Area.class)).queryBuilder();
			Where<Area,String> where=qb.where();
			where.eq("area_name", area_name);
			where.eq("parent_id", parent_id);
			where.and(2);
			List<Area> area=where.query();
			if (area!=null && area.size()!=0) {
				return area.get(0).getArea_id();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 827;
	}
	
	/**
	 * Builds (area_name LIKE %k% OR py_name LIKE %k%) AND area_type = 2. With keyword "an", for
	 * example, a type-2 row matches when either name contains "an". The or(2) must come before the
	 * eq, so that and(2) then joins the OR group with the type test.
	 */
	public List<Area> getSearchArea(String keyweord){
		List<Area> Arealist=null;
			try {
				QueryBuilder<Area,String> qb=((Dao<Area, String>) getDao(Area.class)).queryBuilder();
				Where<Area,String> where=qb.where();
				where.like("area_name", "%" + keyweord + "%");
				where.like("py_name", "%" + keyweord + "%");
				where.or(2);
				where.eq("area_type", 2);
				where.and(2);
				PreparedQuery<Area> pq=qb.prepare();
				Arealist=getDao(Area.class).query(pq);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return Arealist;
	}

}
