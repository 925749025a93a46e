/*
 * Serves as the ORMLite open helper for histroy.db at version 1, holding one table mapped from
 * AreaHistroy. getHelper lazily builds one shared instance. getAreaHistroyDao caches its DAO until
 * close clears it. Any version change drops the table and rebuilds it through onCreate, so stored
 * history is discarded.
 */
package com.fennotix.lxt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fennotix.lxt.mvp.model.AreaHistroy;
import com.fennotix.lxt.util.LogCat;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static DBHelper instance;

    private Dao<AreaHistroy, String> areaHistroyDao;

    /**
     * 单例获取该Helper
     */
    public synchronized static DBHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null)
                    instance = new DBHelper(context);
            }
        }

        return instance;
    }


    public Dao<AreaHistroy, String> getAreaHistroyDao() throws SQLException {
        if (areaHistroyDao == null) {
            areaHistroyDao = getDao(AreaHistroy.class);
        }
        return areaHistroyDao;
    }


    @Override
    public void close() {
        super.close();
        // Clearing the cache makes the next getAreaHistroyDao call build a DAO against the
        // reopened database.
        areaHistroyDao = null;
    }

    public DBHelper(Context context) {
        super(context, "histroy.db", null, 1);
        LogCat.d("DBHelper");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            LogCat.d("DBHelper onCreate start");
            TableUtils.createTable(connectionSource, AreaHistroy.class);
            LogCat.d("DBHelper onCreate end");
        } catch (SQLException e) {
            e.printStackTrace();
            LogCat.d("DBHelper onCreate e " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            // The true flag ignores errors, so a missing table does not stop the rebuild in
            // onCreate.
            TableUtils.dropTable(connectionSource, AreaHistroy.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
