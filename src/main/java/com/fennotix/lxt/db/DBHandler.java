/*
 * Caches lists of banners, recommended stores and popular items, plus a short area history, in
 * ORMLite tables through DAO fields that DBHandler_ fills. Each put method replaces the whole
 * table with the given list, and existing rows stay when the input is null or empty. Get methods
 * return all rows, or null if the query throws. Most errors are logged and swallowed.
 */
package com.fennotix.lxt.db;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.fennotix.lxt.model.AreaHistroy;
import com.fennotix.lxt.model.Banner;
import com.fennotix.lxt.model.Popular;
import com.fennotix.lxt.model.RecommendStore;
import com.fennotix.lxt.utils.LogCat;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;

/**
 * With singleton scope, the app has one instance, built by DBHandler_.getInstance_ with the
 * application context.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DBHandler {

	@OrmLiteDao(helper = DBHelper.class, model = Banner.class)
	RuntimeExceptionDao<Banner, String> bannerDao;

	@OrmLiteDao(helper = DBHelper.class, model = RecommendStore.class)
	RuntimeExceptionDao<RecommendStore, String> recommendStoreDao;

	@OrmLiteDao(helper = DBHelper.class, model = Popular.class)
	RuntimeExceptionDao<Popular, String> popularDao;

	@OrmLiteDao(helper = DBHelper.class, model = AreaHistroy.class)
	RuntimeExceptionDao<AreaHistroy, String> areaHistroyDao;

	public void putBanner(List<Banner> banners) {
		try {
			if (banners == null || banners.isEmpty()) {
				return;
			}
			// Clearing first makes the table match the new list. createOrUpdate then writes each
			// item, and when an id repeats in the list the later item wins.
			if (bannerDao.isTableExists()) {
				bannerDao.deleteBuilder().delete();
			}

			for (Banner banner : banners) {
				bannerDao.createOrUpdate(banner);
			}
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
	}

	public List<Banner> getBanner() {
		List<Banner> list = null;
		try {
			list = bannerDao.queryForAll();
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
		return list;
	}

	public void putRecommendStore(List<RecommendStore> recommends) {
		try {
			if (recommends == null || recommends.isEmpty()) {
				return;
			}
			if (recommendStoreDao.isTableExists()) {
				LogCat.d("delete recommendStore db");
				recommendStoreDao.deleteBuilder().delete();
			}

			for (RecommendStore recommend : recommends) {
				recommendStoreDao.createOrUpdate(recommend);
			}
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
	}

	public List<RecommendStore> getRecommendStore() {
		List<RecommendStore> list = null;
		try {
			list = recommendStoreDao.queryForAll();
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
		return list;
	}

	public void putPopular(List<Popular> popular) {
		try {
			if (popular == null || popular.isEmpty()) {
				return;
			}
			if (popularDao.isTableExists()) {
				LogCat.d("delete Populars db");
				popularDao.deleteBuilder().delete();
			}

			for (Popular rpopular : popular) {
				popularDao.createOrUpdate(rpopular);
			}
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
	}

	public List<Popular> getPopular() {
		List<Popular> list = null;
		try {
			list = popularDao.queryForAll();
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
		return list;
	}

	public void putAreaHistroy(AreaHistroy area) {
		// Moves area to the newest place in a history of at most three entries, assuming
		// queryForAll lists the oldest first. Trace: with [A,B,C], putting B deletes B to give
		// [A,C], skips the size check, and adds B to give [A,C,B]. Putting D on [A,C,B] deletes A
		// and gives [C,B,D]. Only SQLException is caught, so runtime exceptions from the DAO, or a
		// null area, reach the caller.
		try {
			QueryBuilder<AreaHistroy, String> qb = areaHistroyDao
					.queryBuilder();
			Where<AreaHistroy, String> where = qb.where();
			where.eq("area_name", area.getArea_name());
			List<AreaHistroy> histroys = where.query();
			if (histroys != null && histroys.size() > 0) {
				areaHistroyDao.delete(histroys.get(0));
			}

			// keep at most three entries: drop the oldest before adding
			histroys = getAreaHistroy();
			if (histroys != null && histroys.size() >= 3) {
				areaHistroyDao.delete(histroys.get(0));
			}
			areaHistroyDao.createOrUpdate(area);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<AreaHistroy> getAreaHistroy() {

		List<AreaHistroy> list = null;

		try {
			list = areaHistroyDao.queryForAll();
		} catch (Throwable t) {
			LogCat.d(t.getMessage());
		}
		return list;
	}
}
