/*
 * Holds one row of a service provider list: seller id, class code and class name, contact details,
 * coordinates, distance, hourly and cleaning fees, and picture entries. All scalar values are
 * Strings and the picture entries are a String array. Each starts as null until set, and none is
 * parsed or checked.
 */
package com.altetro.wheel.bean;

public class ServiceProLists {
           private String  Seller_ID;
           private  String SellerClass;
           /**
            * Kept apart from SellerClass; setting one never updates the other.
            */
           private  String SellerClassName;
           private  String SellerName;
           private  String SellerAddress;
           private String  SellerTel;
           private  String SellerX;
           private  String SellerY;
           /**
            * Stored as text, so sorting rows by distance needs parsing first. Comparing the
            * Strings directly would put "10" before "9".
            */
           private  String Distance;
           private  String HourFee;

	/**
	 * The array reference is stored and returned as is, so a caller that edits an element of the
	 * returned array edits this object's array. An empty array and null stay distinct.
	 */
	private  String [] SellerPicList;
           private String CleaningFee;


           public String getSeller_ID() {
   			return Seller_ID;
   		}
   		public void setSeller_ID(String seller_ID) {
   			Seller_ID = seller_ID;
   		}
   		public String getSellerClass() {
   			return SellerClass;
   		}
   		public void setSellerClass(String sellerClass) {
   			SellerClass = sellerClass;
   		}
   		public String getSellerClassName() {
   			return SellerClassName;
   		}
   		public void setSellerClassName(String sellerClassName) {
   			SellerClassName = sellerClassName;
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
   		public String getSellerX() {
   			return SellerX;
   		}
   		public void setSellerX(String sellerX) {
   			SellerX = sellerX;
   		}
   		public String getSellerY() {
   			return SellerY;
   		}
   		public void setSellerY(String sellerY) {
   			SellerY = sellerY;
   		}
   		public String getDistance() {
   			return Distance;
   		}
   		public void setDistance(String distance) {
   			Distance = distance;
   		}
   		public String getHourFee() {
   			return HourFee;
   		}
   		public void setHourFee(String hourFee) {
   			HourFee = hourFee;
   		}
   		public String[] getSellerPicList() {
   			return SellerPicList;
   		}
   		public void setSellerPicList(String[] sellerPicList) {
   			SellerPicList = sellerPicList;
   		}
   		public String getCleaningFee() {
   			return CleaningFee;
   		}
   		public void setCleaningFee(String cleaningFee) {
   			CleaningFee = cleaningFee;
   		}

}
