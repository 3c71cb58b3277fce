/*
 * Carries one read card to IdentityCardCallBack.readCardSuccess, every text field as a string and
 * the photo as encoded image bytes. Setters store values as given, the array by reference. Per the
 * tests, the format depends on the reader: birthDay is yyyy-MM-dd from the serial IdInstance and
 * yyyy年MM月dd日 from IdInstanceUSB. From both, dateStart is yyyy.MM.dd and dateEnd is yyyy.MM.dd or
 * "长期".
 */
package com.selvatro.facelog.external.idcard;

/**
 * 身份证信息，读卡成功时交给 IdentityCardCallBack
 */
public class IdInfo {
    private String number;
    private String name;
    private String sex;
    /**
     * Text such as "汉", not the two-digit code on the card.
     */
    private String nation;
    private String birthDay;
    private String address;
    private String dateStart;
    private String dateEnd;
    private String department;
    /**
     * Encoded image bytes, JPEG in the tests, not the 1024 packed bytes of HSIDCardInfo.wltdata.
     */
    private byte[] photo;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }
}
