/*
 * Holds one task entry: a type and a which marker chosen at construction, plus advert details and
 * a coin count filled in by setters. Every other int field starts at 0 and every String at null
 * until its setter runs.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

public class MyTaskItem implements Serializable{

	public static final int  TYPE_COUPONS = 0;
	public static final int  TYPE_AD = 1;
	public static final int  TYPE_COUNT = 2;

	/**
	 * Fixed at 1L, so Java serialization keeps the same class version when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This initializer never survives, because the only constructor assigns type. There is no
	 * setter, so type cannot change after construction.
	 */
	private int type = TYPE_COUPONS;  //类型，  0 优惠券  1广告
	private int which = TYPE_COUPONS;  // 是 0用优惠券换的，还是1的广告换的，还是2积分换的

	private int Advert_ID;
	private int Advert_Type;
	private String Advert_Name;
	private  String IconPath;
	private int AdvertStatus;
	private String FilePath;
	private int CoinCount;
	private int ReadStstus;
	/**
	 * Stores both arguments without range checks, so a value outside the TYPE constants is kept as
	 * given. which goes through setWhich, while type is assigned directly.
	 */
	public  MyTaskItem(int _type, int _which){

		type = _type; setWhich(_which);

	}

	public int getType() {
		return type;
	}


	public int getAdvert_ID() {
		return Advert_ID;
	}
	public void setAdvert_ID(int advert_ID) {
		Advert_ID = advert_ID;
	}
	public int getAdvert_Type() {
		return Advert_Type;
	}
	public void setAdvert_Type(int advert_Type) {
		Advert_Type = advert_Type;
	}
	public String getAdvert_Name() {
		return Advert_Name;
	}
	public void setAdvert_Name(String advert_Name) {
		Advert_Name = advert_Name;
	}
	public String getIconPath() {
		return IconPath;
	}
	public void setIconPath(String iconPath) {
		IconPath = iconPath;
	}
	public int getAdvertStatus() {
		return AdvertStatus;
	}
	public void setAdvertStatus(int advertStatus) {
		AdvertStatus = advertStatus;
	}
	public String getFilePath() {
		return FilePath;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public int getCoinCount() {
		return CoinCount;
	}
	public void setCoinCount(int coinCount) {
		CoinCount = coinCount;
	}
	public int getReadStstus() {
		return ReadStstus;
	}
	public void setReadStstus(int readStstus) {
		ReadStstus = readStstus;
	}

	public int getWhich() {
		return which;
	}

	public void setWhich(int which) {
		this.which = which;
	}

}
