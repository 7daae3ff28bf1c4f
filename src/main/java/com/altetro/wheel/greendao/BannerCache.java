/*
 * Plain entity with a nullable Long id and two strings, each reached through a getter and setter.
 * DaoSession registers it under BannerCache.class with BannerCacheDao, which maps it to storage.
 */
package com.altetro.wheel.greendao;

public class BannerCache {

	private Long id;
	private String BannerCache;
	private String BannerCache_dic;

	public BannerCache() {
	}

	public BannerCache(Long id) {
		this.id = id;
	}

	public BannerCache(Long id, String BannerCache, String BannerCache_dic) {
		this.id = id;
		this.BannerCache = BannerCache;
		this.BannerCache_dic = BannerCache_dic;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBannerCache() {
		return BannerCache;
	}

	public void setBannerCache(String BannerCache) {
		this.BannerCache = BannerCache;
	}

	public String getBannerCache_dic() {
		return BannerCache_dic;
	}

	public void setBannerCache_dic(String BannerCache_dic) {
		this.BannerCache_dic = BannerCache_dic;
	}


}
