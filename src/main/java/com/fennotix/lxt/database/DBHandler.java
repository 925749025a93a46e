/*
 * Keeps a short list of AreaHistroy rows in histroy.db, using the DAO taken from the DBHelper
 * singleton. putAreaHistroy removes an entry with the same area_name, trims the list, then stores
 * the new entry, so the history stays at three rows or fewer.
 */
package com.fennotix.lxt.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.fennotix.lxt.mvp.model.AreaHistroy;
import com.fennotix.lxt.util.LogCat;

import java.sql.SQLException;
import java.util.List;

public class DBHandler {
    private Dao<AreaHistroy, String> areaHistroyDao;

    private static DBHandler dbHandler = null;

    public static DBHandler getInstance(Context context) {
        if (dbHandler == null) {
            dbHandler = new DBHandler(context);
        }
        return dbHandler;
    }

    /**
     * If obtaining the DAO throws, the field stays null.
     */
    public DBHandler(Context context) {
        try {
            this.areaHistroyDao = DBHelper.getHelper(context).getAreaHistroyDao();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void putAreaHistroy(AreaHistroy areaHistroy) {
        try {
            QueryBuilder<AreaHistroy, String> qb = areaHistroyDao.queryBuilder();
            Where<AreaHistroy, String> where = qb.where();
            where.eq("area_name", areaHistroy.getArea_name());
            List<AreaHistroy> areaHistroys = where.query();
            if (areaHistroys != null && areaHistroys.size() > 0) {
                // Only the first row with the same name is removed, so re-adding a name moves it
                // instead of duplicating it.
                areaHistroyDao.delete(areaHistroys.get(0));
            }
            // The list is reloaded after that delete, so the count excludes the removed row. With
            // [A,B,C], adding B gives [A,C], which is below 3, and B is inserted. Adding D instead
            // deletes the first row returned, then inserts D.
            areaHistroys = getAreaHistroy();
            if(areaHistroys!=null && areaHistroys.size()>=3){
                //检索记录保存3条
                areaHistroyDao.delete(areaHistroys.get(0));
            }
            areaHistroyDao.createOrUpdate(areaHistroy);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the query throws.
     */
    public List<AreaHistroy> getAreaHistroy() {
        List<AreaHistroy> list = null;
        try {
            list = areaHistroyDao.queryForAll();
        } catch (Throwable e) {
            LogCat.d(e.getMessage());
        }

        return list;
    }


}
