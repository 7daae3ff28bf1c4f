/*
 * Plain entity with a nullable Long id and two strings, each reached through a getter and setter.
 * DaoSession registers it under WikiCache.class with WikiCacheDao for storage.
 */
package com.altetro.wheel.greendao;

public class WikiCache {

	private Long id;
	private String WikiCache;
	private String WikiCache_dic;

	public WikiCache() {
	}

	public WikiCache(Long id) {
		this.id = id;
	}

	public WikiCache(Long id, String WikiCache, String WikiCache_dic) {
		this.id = id;
		this.WikiCache = WikiCache;
		this.WikiCache_dic = WikiCache_dic;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getWikiCache() {
		return WikiCache;
	}

	public void setWikiCache(String WikiCache) {
		this.WikiCache = WikiCache;
	}

	public String getWikiCache_dic() {
		return WikiCache_dic;
	}

	public void setWikiCache_dic(String WikiCache_dic) {
		this.WikiCache_dic = WikiCache_dic;
	}

}
