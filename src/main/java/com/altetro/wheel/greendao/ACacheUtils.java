/*
 * Abstract base for URL-keyed string caches, with one static DaoSession shared by all subclasses.
 */
package com.altetro.wheel.greendao;

public abstract class ACacheUtils {

    protected static DaoSession mDaoSession;

    protected abstract void addCache(String url, String json);


    protected abstract String getCache(String url);


    protected abstract void clearAllCaceh();


}
