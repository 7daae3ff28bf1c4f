/*
 * Holds one wallet history entry: coin amounts, a description, a score type and the date as a
 * String.
 */
package com.altetro.wheel.bean;

/**
 *
 * 收入/支出 历史
  */
public class WalletHistryItem {

	private int GoldCoin; // 金币
	private int Copper; // 铜币
	private String Description; // 描述
	/**
	 * An int with no named constants here; any value is stored as given.
	 */
	private int ScoreType;
	private String GetDate;

	 // 获取日期
	public String getDate() {
		// Reads the GetDate field. Under JavaBeans naming, this getter and setter pair exposes a
		// property named date.
		return GetDate;
	}

	public void setDate(String _date) {
		this.GetDate = _date;
	}

	// 获取描述
	public String getDescription() {
		return Description;
	}

	public void setDescription(String _description) {
		this.Description = _description;
	}

	public int getScoreType() {
		return ScoreType;
	}

	public void setScoreType(int scoreType) {
		this.ScoreType = scoreType;
	}

	public int getCopper() {
		return Copper;
	}

	public void setCopper(int _copper) {
		this.Copper = _copper;
	}
	public int getGoldCoin() {
		return GoldCoin;
	}

	public void setGoldCoin(int _goldcoins) {
		this.GoldCoin = _goldcoins;
	}
}
