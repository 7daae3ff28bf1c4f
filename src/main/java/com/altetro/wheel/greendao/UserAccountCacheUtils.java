/*
 * Singleton wrapper around UserAccountCacheDao for stored login accounts. getInstance must run
 * first: it fetches the DaoSession from AppContext and keeps the DAO in static fields that every
 * other method uses. addCache looks up an existing row by account and encrypts the password with
 * DES. It then updates or inserts the row and copies the account, encrypted password and user id
 * into shared preferences. Lookups return null, not an empty list, when nothing matches.
 */
package com.altetro.wheel.greendao;

import android.content.Context;
import android.util.Log;

import com.altetro.wheel.application.AppConfig;
import com.altetro.wheel.application.AppContext;
import com.altetro.wheel.common.Constant;
import com.altetro.wheel.utils.EncryptorUtil;
import com.altetro.wheel.utils.LogUtil;
import com.altetro.wheel.utils.SharedPreferenceUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class UserAccountCacheUtils {
    private static UserAccountCacheUtils mInstance;
    protected static DaoSession mDaoSession;
    private static UserAccountCacheDao mUserAccountCacheDao;

    private UserAccountCacheUtils() {
    }

    public static synchronized UserAccountCacheUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UserAccountCacheUtils.class) {
                if (mInstance == null) {
                    mInstance = new UserAccountCacheUtils();
                }
            }
            // This runs only when the instance was null on entry, so later calls reuse the session
            // and DAO stored on the first call.
            mDaoSession = AppContext.getDaoSession(context);
            mUserAccountCacheDao = mDaoSession.getUserAccountCacheDao();
        }
        return mInstance;
    }

    protected void clearAllCaceh() {
        mUserAccountCacheDao.deleteAll();
    }

    /**
     * @return 获取所有的缓存表
     */
    public List<UserAccountCache> getCache() {
        QueryBuilder<UserAccountCache> qb1 = mUserAccountCacheDao.queryBuilder();
        List<UserAccountCache> list1 = qb1.list();
        List<UserAccountCache> list;
        // An empty table gives null rather than an empty list, so callers must null-check; when
        // rows exist, the query runs a second time to build the result.
        if (list1.size() > 0) {
            list = qb1.list();
        } else {
            list = null;
        }
        return list;
    }

    /**
     * @return 获取用户缓存表
     */
    public UserAccountCache getCache(String name) {
        QueryBuilder<UserAccountCache> qb1 = mUserAccountCacheDao.queryBuilder()
                .where(UserAccountCacheDao.Properties.Account.eq(name));
        List<UserAccountCache> list1 = qb1.list();
        UserAccountCache userAccountCache = null;
        // When several rows share the account, the first row returned is used; with no match the
        // method returns null.
        if (list1.size() > 0) {
            userAccountCache = qb1.list().get(0);
        }
        return userAccountCache;
    }

    //删除缓存
    public void deleteCace(UserAccountCache user) {
        mUserAccountCacheDao.delete(user);
    }

    //更新表
    public void updateCache(UserAccountCache user) {
      mUserAccountCacheDao.update(user);
    }


    //添加表
    public void addCache(Context context, String account, String userPwd, long userId) {

        try {
            //判断是否有相同的数据
            UserAccountCache data = getCache(account);
            // Encryption runs before any write, so if it throws, the database and preferences are
            // both left untouched and only a log line is written.
            String encryPwd = EncryptorUtil.encryptDESStr(userPwd, AppConfig.SEED);
            if (data == null) {
                UserAccountCache userAccountCache = new UserAccountCache();
                userAccountCache.setAccount(account);
                userAccountCache.setPwd(encryPwd);
                userAccountCache.setUid(userId);
                long insert = mUserAccountCacheDao.insert(userAccountCache);
                Log.i("lxt", insert + "insert");

            } else {
                // An existing account keeps its row and id; only the encrypted password and the
                // user id are replaced.
                data.setPwd(encryPwd);
                data.setUid(userId);
                mUserAccountCacheDao.update(data);
            }
            // Preferences get the encrypted password, the same value that was written to the
            // table.
            SharedPreferenceUtil.setString(context, Constant.USERACCOUNT, account);
            SharedPreferenceUtil.setString(context, Constant.USERPWD, encryPwd);
            SharedPreferenceUtil.setlong(context, Constant.USERID, userId);
            Log.i("lxt", SharedPreferenceUtil.getString(context, Constant.USERACCOUNT) + "account");
        } catch (Exception e) {
            LogUtil.i("加密失败");
        }

    }
}
