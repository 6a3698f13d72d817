/*
 * Read-only holder for one used-car purchase request: vehicle details, price, remarks and a
 * contact person. Every value is kept as a string. There are no setters, so the fields are filled
 * directly when the reply is parsed, and any field missing from the reply reads as null.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 二手车求购详情：/sysinter/findNewsOldcarbuy.do 返回的 result。
 */
public class BuyInfoBean implements Serializable {
    private String brand;
    private String carColor;
    /**
     * The mileage is kept as the server's text, with no unit or number conversion here.
     */
    private String mileage;
    private String gear;
    /**
     * The price is text as well, so callers parse it before doing any arithmetic.
     */
    private String price;
    private String displacement;
    private String fuel;
    private String soup;
    private String photofdj;
    private String spcs;
    private String synx;
    private String remark;
    /**
     * The contact name and phone come from the reply as they are, and nothing here validates them.
     */
    private String linkman;
    private String mobile;

    public String getBrand() {
        return brand;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getMileage() {
        return mileage;
    }

    public String getGear() {
        return gear;
    }

    public String getPrice() {
        return price;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getFuel() {
        return fuel;
    }

    public String getSoup() {
        return soup;
    }

    public String getPhotofdj() {
        return photofdj;
    }

    public String getSpcs() {
        return spcs;
    }

    public String getSynx() {
        return synx;
    }

    public String getRemark() {
        return remark;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMobile() {
        return mobile;
    }
}
