/*
 * Holds one card as the reader delivers it: HsSerialPortSDK.Read_Card stores the packed photo and
 * fingerprint bytes here, and Utility.PersonInfoUtoG fills the text fields from the 256-byte text
 * block. Every setter stores its argument as given, arrays by reference, with no check. Several
 * fields (PassCheckID, issuesNum, strChineseName, strCertVer, FpDate) can be set but never read
 * back.
 */
package com.milatro.otg.sdk;

import java.util.Date;

/**
 * 身份证信息
 */
public class HSIDCardInfo {
	/**
	 * Card kind. The tests expect one space for a resident block, which leaves this char empty,
	 * and "J" or "I" for the two other layouts.
	 */
	private String certType;
	private String PeopleName;
	private String Sex;
	private String People;
	/**
	 * The only date kept as a Date; the start and end dates stay strings, such as yyyy.MM.dd or
	 * "长期".
	 */
	private Date BirthDay;
	private String Addr;
	private String IDCard;
	private String Department;
	private String StrartDate;
	private String EndDate;
	private String PassCheckID;
	private String issuesNum;
	/**
	 * Filled for the foreign layout, where the tests expect a country name made from a
	 * three-letter code.
	 */
	private String strNationCode;
	private String strChineseName;
	private String strCertVer;
	private byte[] wltdata;
	private byte[] FpDate;

	public String getcertType() {
		return certType;
	}

	public void setcertType(String certType) {
		this.certType = certType;
	}

	public String getPeopleName() {
		return PeopleName;
	}

	public void setPeopleName(String peopleName) {
		PeopleName = peopleName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getPeople() {
		return People;
	}

	public void setPeople(String people) {
		People = people;
	}

	public Date getBirthDay() {
		return BirthDay;
	}

	public void setBirthDay(Date birthDay) {
		BirthDay = birthDay;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String addr) {
		Addr = addr;
	}

	public String getIDCard() {
		return IDCard;
	}

	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}

	public String getDepartment() {
		return Department;
	}

	public void setDepartment(String department) {
		Department = department;
	}

	public String getStrartDate() {
		return StrartDate;
	}

	public void setStrartDate(String strartDate) {
		StrartDate = strartDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setPassCheckID(String passCheckID) {
		PassCheckID = passCheckID;
	}

	public void setissuesNum(String issuesNum) {
		this.issuesNum = issuesNum;
	}

	public String getstrNationCode() {
		return strNationCode;
	}

	public void setstrNationCode(String strNationCode) {
		this.strNationCode = strNationCode;
	}

	public void setstrChineseName(String strChineseName) {
		this.strChineseName = strChineseName;
	}

	public void setstrCertVer(String strCertVer) {
		this.strCertVer = strCertVer;
	}

	public byte[] getwltdata() {
		return wltdata;
	}

	public void setwltdata(byte[] wltdata) {
		this.wltdata = wltdata;
	}

	public void setFpDate(byte[] fpDate) {
		FpDate = fpDate;
	}
}
