/*
 * Serializable carrier for the values UpdateService needs to download and notify, so it can travel
 * as the "data" extra of a service Intent. Setters return this so calls can be chained, and any
 * field left unset keeps its default.
 */
package com.altetro.wheel.service.update;

import com.altetro.wheel.fragmentactivity.R;

import java.io.Serializable;

/**
 * 更新notification时的消息对象,此类实现Serializable
 */
public class NotificationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults apply when no setter is called. The shown service reads only the icon, URL and
	 * version.
	 */
	private int titleId = R.string.app_name;// 标题ID

	private String version;
	
	private String titleString = "默认标题";// 标题文字

	private int iconId = R.drawable.app_icon_shortcut;// 图标ID

	private String apkUrl;

	public int getTitleId() {
		return titleId;
	}

	public NotificationInfo setTitleId(int titleId) {
		this.titleId = titleId;
		return this;
	}

	public String getVersion() {
		return version;
	}

	public NotificationInfo setVersion(String version) {
		this.version = version;
		return this;
	}

	public String getTitleString() {
		return titleString;
	}

	public NotificationInfo setTitleString(String titleString) {
		this.titleString = titleString;
		return this;
	}

	public int getIconId() {
		return iconId;
	}

	public NotificationInfo setIconId(int iconId) {
		this.iconId = iconId;
		return this;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public NotificationInfo setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
		return this;
	}

}
