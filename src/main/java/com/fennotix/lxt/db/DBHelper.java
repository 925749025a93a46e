/*
 * ORMLite open helper for the database named in AppConfig, which holds the banner,
 * recommended-store, popular-item and area-history tables. onCreate creates all four tables.
 * onUpgrade drops all four and calls onCreate, so any version change discards the cached rows.
 */
package com.fennotix.lxt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fennotix.lxt.AppConfig;
import com.fennotix.lxt.model.AreaHistroy;
import com.fennotix.lxt.model.Banner;
import com.fennotix.lxt.model.Popular;
import com.fennotix.lxt.model.RecommendStore;
import com.fennotix.lxt.utils.LogCat;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

	public DBHelper(Context context){
		super(context, AppConfig.DATABASE_NAME, null, AppConfig.DATABASE_VERSION);
		LogCat.d("DBHelper");
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		try{
			LogCat.d("DBHelper onCreate start");
			// If one createTable throws, the tables after it are not created, and the error is
			// only printed and logged.
			TableUtils.createTable(connectionSource, Banner.class);
			TableUtils.createTable(connectionSource,RecommendStore.class );
			TableUtils.createTable(connectionSource,Popular.class );
			TableUtils.createTable(connectionSource, AreaHistroy.class);
			LogCat.d("DBHelper onCreate end");
		} catch (SQLException e) {
			e.printStackTrace();
			LogCat.d("DBHelper onCreate e "+e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVer, int newVer) {
		try{
			// Passing true ignores drop errors, so a missing table does not stop the rebuild.
			TableUtils.dropTable(connectionSource, Banner.class, true);
			TableUtils.dropTable(connectionSource, RecommendStore.class, true);
			TableUtils.dropTable(connectionSource, Popular.class, true);
			TableUtils.dropTable(connectionSource, AreaHistroy.class, true);
			onCreate(sqLiteDatabase, connectionSource);
		}catch(SQLException e) {
			e.printStackTrace();
		}
	}

}
