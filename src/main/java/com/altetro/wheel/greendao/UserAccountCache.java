/*
 * Holds one remembered login row: id, account name, password as stored text and user id, all
 * nullable, so an unsaved entity has id null.
 */
package com.altetro.wheel.greendao;

/**
 * 记住的登录账号，密码为DES加密后的文字
 */
public class UserAccountCache {

	private Long id;
	private String account;
	private String pwd;
	private Long uid;

	public UserAccountCache() {
	}

	/**
	 * Argument order matches the column order that UserAccountCacheDao.readEntity reads.
	 */
	public UserAccountCache(Long id, String account, String pwd, Long uid) {
		this.id = id;
		this.account = account;
		this.pwd = pwd;
		this.uid = uid;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	/**
	 * 历史账号列表按账号比较和显示
	 */
	@Override
	public String toString() {
		return account;
	}
}
