/*
 * Holds one seller record for Java serialization: id, name, address, phone, class, coordinates and
 * distance. Coordinates and distance are doubles here, while the list beans in this package keep
 * them as Strings.
 */
package com.altetro.wheel.bean;

import java.io.Serializable;

public class Seller implements Serializable{

	private static final long serialVersionUID = 1L;

	private int Seller_ID;
	private String SellerName;
	private String SellerAddress;
	private String SellerTel;
	private  double SellerX;
	private  double SellerY;
	private double Distance;
	private String SellerClass;

	/**
	 * Static, so it returns the class constant 1L without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getSeller_ID() {
		return Seller_ID;
	}
	public void setSeller_ID(int seller_ID) {
		Seller_ID = seller_ID;
	}
	public String getSellerName() {
		return SellerName;
	}
	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}
	public String getSellerAddress() {
		return SellerAddress;
	}
	public void setSellerAddress(String sellerAddress) {
		SellerAddress = sellerAddress;
	}
	public String getSellerTel() {
		return SellerTel;
	}
	public void setSellerTel(String sellerTel) {
		SellerTel = sellerTel;
	}
	public double getDistance() {
		return Distance;
	}
	public void setDistance(double distance) {
		Distance = distance;
	}
	public double getSellerX() {
		return SellerX;
	}
	public void setSellerX(double sellerX) {
		SellerX = sellerX;
	}
	public double getSellerY() {
		return SellerY;
	}
	public void setSellerY(double sellerY) {
		SellerY = sellerY;
	}
	public String getSellerClass() {
		return SellerClass;
	}
	public void setSellerClass(String sellerClass) {
		SellerClass = sellerClass;
	}
	/**
	 * Overload for int callers. Java picks it for an int argument and widens the value, so
	 * setSellerX(3) stores 3.0 in the same field the double setter writes.
	 */
	public void setSellerX(int i) {
		SellerX = i;

	}
	/**
	 * Widens the same way as the int setSellerX; both Y setters write the one SellerY field.
	 */
	public void setSellerY(int i) {
		SellerY = i;
	}

}
