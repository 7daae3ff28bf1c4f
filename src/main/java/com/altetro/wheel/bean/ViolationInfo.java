/*
 * Holds a violation summary as three Strings, Count, Fen and Money, each null until set and never
 * parsed here.
 */
package com.altetro.wheel.bean;

/**
 * 违章信息
 *
 *
 */
public class ViolationInfo {
	private String Count;
	private  String Fen;
	private String Money;
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getFen() {
		return Fen;
	}
	public void setFen(String fen) {
		Fen = fen;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
}
