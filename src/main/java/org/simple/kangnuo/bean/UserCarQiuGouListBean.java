/*
 * One used-car wanted entry with getters only. It is Serializable so it can travel in an Intent or
 * Bundle.
 */
package org.simple.kangnuo.bean;

import java.io.Serializable;

/**
 * 二手车求购列表中的一项。
 */
public class UserCarQiuGouListBean implements Serializable {
    private String smallid;
    private String pv;
    private String createtime;
    /**
     * price and mileage start as empty strings while the other fields start as null; these
     * starting values stay when nothing assigns the field.
     */
    private String price = "";
    private String mileage = "";
    private String photofdj;
    private String brand;
    private String soup;
    private String fuel;
    private String mobile;

    public String getSmallid() {
        return smallid;
    }

    public String getPv() {
        return pv;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPrice() {
        return price;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPhotofdj() {
        return photofdj;
    }

    public String getBrand() {
        return brand;
    }

    public String getSoup() {
        return soup;
    }

    public String getFuel() {
        return fuel;
    }

    public String getMobile() {
        return mobile;
    }
}
