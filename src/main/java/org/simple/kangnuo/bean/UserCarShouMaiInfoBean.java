/*
 * Full details of one used car for sale: contact, photo, price and many specification fields. All
 * are Strings with getters only, and the class is Serializable so it can travel in an Intent or
 * Bundle.
 */
package org.simple.kangnuo.bean;

import java.io.Serializable;

/**
 * 二手车出售详情。
 */
public class UserCarShouMaiInfoBean implements Serializable {
    /**
     * Every field, numbers included, is a String and stays null until assigned, so check before
     * parsing or showing it.
     */
    private String mobile;
    private String photo;
    private String remark;
    private String price;
    private String brand;
    private String gear;
    private String displacement;
    private String mileage;
    private String fuel;
    private String soup;
    private String spcs;
    private String spsj;
    private String rname;
    private String motor;
    private String ywzdsg;
    private String carColor;
    private String coty;

    /**
     * Getters return the stored values as they are, with nothing trimmed or converted.
     */
    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRemark() {
        return remark;
    }

    public String getPrice() {
        return price;
    }

    public String getBrand() {
        return brand;
    }

    public String getGear() {
        return gear;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getMileage() {
        return mileage;
    }

    public String getFuel() {
        return fuel;
    }

    public String getSoup() {
        return soup;
    }

    public String getSpcs() {
        return spcs;
    }

    public String getSpsj() {
        return spsj;
    }

    public String getRname() {
        return rname;
    }

    public String getMotor() {
        return motor;
    }

    public String getYwzdsg() {
        return ywzdsg;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCoty() {
        return coty;
    }
}
