/*
 * Holds one violation entry as Strings: record id, car id, date, area, behavior, code, Fen and
 * Money. None of these values is parsed or checked.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

/**
 * 违章列表
 *
 */
public class ViolenceList  implements Serializable{
	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or
	 * changing a member therefore makes earlier serialized forms unreadable.
	 */
	private String TrafficViolation_ID;
	private  String CarId;
	/**
	 * The date stays a String, so sorting by it compares characters, not time.
	 */
	private  String BreakDate;
	private String Area;
	private String Behavior;
	private String Code;
	private String Fen;
	private String Money;
	public String getTrafficViolation_ID() {
		return TrafficViolation_ID;
	}
	public void setTrafficViolation_ID(String trafficViolation_ID) {
		TrafficViolation_ID = trafficViolation_ID;
	}
	public String getCarId() {
		return CarId;
	}
	public void setCarId(String carId) {
		CarId = carId;
	}
	public String getBreakDate() {
		return BreakDate;
	}
	public void setBreakDate(String breakDate) {
		BreakDate = breakDate;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		Area = area;
	}
	public String getBehavior() {
		return Behavior;
	}
	public void setBehavior(String behavior) {
		Behavior = behavior;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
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
