/*
 * Carries a seller's extended profile as plain String fields: opening data, hours, area, station
 * count, payment and insurance flags, brand, fees, keywords, bank details, contact person and
 * online links. Every value is a String, including flags, counts and fees, so any parsing or
 * yes/no meaning is left to callers. Nothing is validated, and each field stays null until its
 * setter runs.
 */
package com.altetro.wheel.bean;

/**
 * Does not implement Serializable, unlike Seller, so no Java-serialized object graph can include
 * it.
 */
public class SellerExts {

	private String SellerExtID;

	private String IsPayInsurance;//是否代办保险

	private String OpenDate;

	private String BusinesHours;

	private String BusinessArea;

	/**
	 * A count held as text; a caller doing arithmetic must parse it and handle null or non-numeric
	 * input.
	 */
	private String StationCount;

	/**
	 * Kept as a String like IsPayInsurance; no boolean conversion happens here.
	 */
	private String IsCardPay;

	private String Brand;

	/**
	 * Fee values are Strings, so whatever format the setter receives is returned unchanged.
	 */
	private String HourFee;

	private String CleaningFee;

	private String KeyWord;

	private String Remark;

	/**
	 * The bank fields are independent; setting one neither checks nor fills the others.
	 */
	private String BankAccount;

	private String BankName;

	private String BankNo;

	private String ProjectLeader;

	private String LeaderTel;

	private String Websit;

	private String MicroPage;

	private String Wechat;

	private String  Zhida;

	public String getSellerExtID() {
		return SellerExtID;
	}

	public void setSellerExtID(String sellerExtID) {
		SellerExtID = sellerExtID;
	}

	public String getIsPayInsurance() {
		return IsPayInsurance;
	}

	public void setIsPayInsurance(String isPayInsurance) {
		IsPayInsurance = isPayInsurance;
	}

	public String getOpenDate() {
		return OpenDate;
	}

	public void setOpenDate(String openDate) {
		OpenDate = openDate;
	}

	public String getBusinesHours() {
		return BusinesHours;
	}

	public void setBusinesHours(String businesHours) {
		BusinesHours = businesHours;
	}

	public String getBusinessArea() {
		return BusinessArea;
	}

	public void setBusinessArea(String businessArea) {
		BusinessArea = businessArea;
	}

	public String getStationCount() {
		return StationCount;
	}

	public void setStationCount(String stationCount) {
		StationCount = stationCount;
	}

	public String getIsCardPay() {
		return IsCardPay;
	}

	public void setIsCardPay(String isCardPay) {
		IsCardPay = isCardPay;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getHourFee() {
		return HourFee;
	}

	public void setHourFee(String hourFee) {
		HourFee = hourFee;
	}

	public String getCleaningFee() {
		return CleaningFee;
	}

	public void setCleaningFee(String cleaningFee) {
		CleaningFee = cleaningFee;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankNo() {
		return BankNo;
	}

	public void setBankNo(String bankNo) {
		BankNo = bankNo;
	}

	public String getProjectLeader() {
		return ProjectLeader;
	}

	public void setProjectLeader(String projectLeader) {
		ProjectLeader = projectLeader;
	}

	public String getLeaderTel() {
		return LeaderTel;
	}

	public void setLeaderTel(String leaderTel) {
		LeaderTel = leaderTel;
	}

	public String getWebsit() {
		return Websit;
	}

	public void setWebsit(String websit) {
		Websit = websit;
	}

	public String getMicroPage() {
		return MicroPage;
	}

	public void setMicroPage(String microPage) {
		MicroPage = microPage;
	}

	public String getWechat() {
		return Wechat;
	}

	public void setWechat(String wechat) {
		Wechat = wechat;
	}

	public String getZhida() {
		return Zhida;
	}

	public void setZhida(String zhida) {
		Zhida = zhida;
	}

}
