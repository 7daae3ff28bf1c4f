/*
 * Holds one service provider's detail view: seller basics as Strings, an extension record, two
 * typed lists and String versions of those lists. The accessors come before the field
 * declarations, which Java permits. Each getter returns the stored reference itself, so a caller
 * that changes a returned list changes this object's list.
 */
package com.altetro.wheel.bean;

import java.util.List;

public class ServiceProDeatils {

  private String  Seller_ID;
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
public String getStrScopeList() {
	return StrScopeList;
}
public void setStrScopeList(String strScopeList) {
	StrScopeList = strScopeList;
}
public String getStrSellerPicList() {
	return StrSellerPicList;
}
public void setStrSellerPicList(String strSellerPicList) {
	StrSellerPicList = strSellerPicList;
}
public SellerExts getSellerExt() {
	return SellerExt;
}
public void setSellerExt(SellerExts sellerExt) {
	SellerExt = sellerExt;
}
public List<ScopeLists> getScopeList() {
	return ScopeList;
}
public void setScopeList(List<ScopeLists> scopeList) {
	ScopeList = scopeList;
}
public List<SellerPicLists> getSellerPicList() {
	return SellerPicList;
}
public void setSellerPicList(List<SellerPicLists> sellerPicList) {
	SellerPicList = sellerPicList;
}


private String  SellerClass;
  private  String SellerName;
  private String  SellerAddress;
  private String  SellerTel;
  /**
   * Coordinates and distance are Strings here, not doubles as in Seller, so callers must parse
   * them.
   */
  private String  SellerX;
  private String  SellerY;
  private String  Distance;
  /**
   * StrScopeList and StrSellerPicList are separate from ScopeList and SellerPicList. No code here
   * derives one from the other, so calling a setter on one leaves the other unchanged.
   */
  private String  StrScopeList;
  private String  StrSellerPicList;
  /**
   * Null until setSellerExt runs; getSellerExt never creates a default.
   */
  private SellerExts SellerExt;
  private List<ScopeLists> ScopeList;
  private List<SellerPicLists> SellerPicList;

}
