package com.altetro.wheel.bean;

/**
 * Carries the same eight seller fields that open ServiceProLists, all as String. No field is
 * parsed or validated.
 */
public class SetpointList {


	private  String Seller_ID;
	
	private String SellerClass;
	
	private String SellerName;
	
	private  String SellerAddress;
	
	private  String SellerTel;
	
	/**
	 * SellerX and SellerY are strings. A non-numeric value is stored and only fails when someone
	 * parses it.
	 */
	private String SellerX;
	
	private String SellerY;
	
	/**
	 * Distance is stored exactly as given. Its unit and precision depend on the source.
	 */
	private  String Distance;

	
	/**
	 * @return the seller_ID
	 */
	public String getSeller_ID() {
		return Seller_ID;
	}

	/**
	 * @param seller_ID the seller_ID to set
	 */
	public void setSeller_ID(String seller_ID) {
		// The setters accept null. Getters then return null with no default.
		Seller_ID = seller_ID;
	}

	/**
	 * @return the sellerClass
	 */
	public String getSellerClass() {
		return SellerClass;
	}

	/**
	 * @param sellerClass the sellerClass to set
	 */
	public void setSellerClass(String sellerClass) {
		SellerClass = sellerClass;
	}

	/**
	 * @return the sellerName
	 */
	public String getSellerName() {
		return SellerName;
	}

	/**
	 * @param sellerName the sellerName to set
	 */
	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}

	/**
	 * @return the sellerAddress
	 */
	public String getSellerAddress() {
		return SellerAddress;
	}

	/**
	 * @param sellerAddress the sellerAddress to set
	 */
	public void setSellerAddress(String sellerAddress) {
		SellerAddress = sellerAddress;
	}

	/**
	 * @return the sellerTel
	 */
	public String getSellerTel() {
		return SellerTel;
	}

	/**
	 * @param sellerTel the sellerTel to set
	 */
	public void setSellerTel(String sellerTel) {
		SellerTel = sellerTel;
	}

	/**
	 * @return the sellerX
	 */
	public String getSellerX() {
		return SellerX;
	}

	/**
	 * @param sellerX the sellerX to set
	 */
	public void setSellerX(String sellerX) {
		SellerX = sellerX;
	}

	/**
	 * @return the sellerY
	 */
	public String getSellerY() {
		return SellerY;
	}

	/**
	 * @param sellerY the sellerY to set
	 */
	public void setSellerY(String sellerY) {
		SellerY = sellerY;
	}

	/**
	 * @return the distance
	 */
	public String getDistance() {
		return Distance;
	}

	/**
	 * @param distance the distance to set
	 */
	public void setDistance(String distance) {
		Distance = distance;
	}

	

}
