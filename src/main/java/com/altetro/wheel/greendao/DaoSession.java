/*
 * Builds and holds one DAO per cache entity (wiki, banner, user account), all on one
 * SQLiteDatabase. The constructor clones each entity's DaoConfig from the given map, so this
 * session gets its own identity scope. It then creates the DAOs and registers each one with the
 * base session by entity class. clear() empties those identity scopes, and the getters hand out
 * the DAOs.
 */
package com.altetro.wheel.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

	private final DaoConfig wikiCacheDaoConfig;
	private final WikiCacheDao wikiCacheDao;

	private final DaoConfig bannerCacheDaoConfig;
	private final BannerCacheDao bannerCacheDao;

	private final DaoConfig userAccountCacheDaoConfig;
	private final UserAccountCacheDao userAccountCacheDao;


	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
		super(db);

		// The map must hold an entry for each of the three DAO classes; otherwise get returns null
		// and the clone call throws NullPointerException.
		wikiCacheDaoConfig = daoConfigMap.get(WikiCacheDao.class).clone();
		wikiCacheDaoConfig.initIdentityScope(type);

		bannerCacheDaoConfig = daoConfigMap.get(BannerCacheDao.class).clone();
		bannerCacheDaoConfig.initIdentityScope(type);

		userAccountCacheDaoConfig = daoConfigMap.get(UserAccountCacheDao.class).clone();
		userAccountCacheDaoConfig.initIdentityScope(type);

		wikiCacheDao = new WikiCacheDao(wikiCacheDaoConfig, this);
		bannerCacheDao = new BannerCacheDao(bannerCacheDaoConfig, this);
		userAccountCacheDao = new UserAccountCacheDao(userAccountCacheDaoConfig, this);


		registerDao(WikiCache.class, wikiCacheDao);
		registerDao(BannerCache.class, bannerCacheDao);
		registerDao(UserAccountCache.class, userAccountCacheDao);

	}

	public void clear() {

		// Only the in-memory entity caches are dropped here; rows in the database stay as they
		// are.
		wikiCacheDaoConfig.getIdentityScope().clear();
		bannerCacheDaoConfig.getIdentityScope().clear();
		userAccountCacheDaoConfig.getIdentityScope().clear();

	}

	public WikiCacheDao getWikiCacheDao() {
		return wikiCacheDao;
	}

	public BannerCacheDao getBannerCacheDao() {
		return bannerCacheDao;
	}

	public UserAccountCacheDao getUserAccountCacheDao() {
		return userAccountCacheDao;
	}

}
