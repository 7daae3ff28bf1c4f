/*
 * Records one used coupon: its detail id, the coupon, the seller where it was used, and the use
 * date as a String.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

public class UsedCoupons  implements Serializable{

	private static final long serialVersionUID = 1L;

	private  int CoupunsDetail_ID;

	public int getCoupunsDetail_ID() {
		return CoupunsDetail_ID;
	}

	public void setCoupunsDetail_ID(int coupunsDetail_ID) {
		CoupunsDetail_ID = coupunsDetail_ID;
	}

	public Coupons getTask() {
		return Task;
	}

	public void setTask(Coupons task) {
		Task = task;
	}

	public Seller getSeller() {
		return Seller;
	}

	public void setSeller(Seller seller) {
		Seller = seller;
	}

	public String getUseDate() {
		return UseDate;
	}

	public void setUseDate(String useDate) {
		UseDate = useDate;
	}

	private Coupons Task;
	 private  String UseDate;
	 /**
	  * Java serialization of this object also writes the Coupons and Seller objects when they are
	  * set; Seller is Serializable.
	  */
	 private Seller Seller;

	/**
	 * Returns Object's default text, the class name plus a hash code, with no field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
