/*
 * Builds the DBHandler singleton and fills its DAO fields. getInstance_ creates it once with the
 * application context and runs init_, which gets the shared DBHelper from OpenHelperManager and
 * wraps each of the four ORMLite DAOs in a RuntimeExceptionDao.
 */
package com.fennotix.lxt.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.fennotix.lxt.model.AreaHistroy;
import com.fennotix.lxt.model.Banner;
import com.fennotix.lxt.model.Popular;
import com.fennotix.lxt.model.RecommendStore;

import java.sql.SQLException;

public final class DBHandler_
    extends DBHandler
{

    private Context context_;
    private DBHelper dBHelper_;
    private static DBHandler_ instance_;

    private DBHandler_(Context context) {
        context_ = context;
    }

    public static DBHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and restored afterwards.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context keeps the singleton from holding on to an activity.
            instance_ = new DBHandler_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // getHelper returns the shared DBHelper and creates it on first use. It is never released
        // here, so it stays open while this instance lives.
        dBHelper_ = OpenHelperManager.getHelper(context_, DBHelper.class);
        try {
            // Each DAO is created in its own try, so one failure leaves only that field null. The
            // DBHandler methods that use it then fail inside their try blocks.
            areaHistroyDao = new RuntimeExceptionDao<AreaHistroy, String>(dBHelper_.getDao(AreaHistroy.class));
        } catch (SQLException e) {
            Log.e("DBHandler_", "Could not create DAO areaHistroyDao", e);
        }
        try {
            bannerDao = new RuntimeExceptionDao<Banner, String>(dBHelper_.getDao(Banner.class));
        } catch (SQLException e) {
            Log.e("DBHandler_", "Could not create DAO bannerDao", e);
        }
        try {
            recommendStoreDao = new RuntimeExceptionDao<RecommendStore, String>(dBHelper_.getDao(RecommendStore.class));
        } catch (SQLException e) {
            Log.e("DBHandler_", "Could not create DAO recommendStoreDao", e);
        }
        try {
            popularDao = new RuntimeExceptionDao<Popular, String>(dBHelper_.getDao(Popular.class));
        } catch (SQLException e) {
            Log.e("DBHandler_", "Could not create DAO popularDao", e);
        }
    }

}
