/*
 * One row of the used-car sale list, with getters only; it is Serializable so it can be passed
 * between screens in an Intent or Bundle.
 */
package org.simple.kangnuo.bean;

import java.io.Serializable;

/**
 * 二手车出售列表中的一项。
 */
public class UserCarShouMaiListBean implements Serializable {
    /**
     * No field has a starting value, so price and mileage are also null until set.
     */
    private String smallid;
    private String pv;
    private String price;
    private String createtime;
    private String brand;
    private String cars;
    /**
     * photo_fdj and photo are separate fields, each returned as given.
     */
    private String photo_fdj;
    private String mileage;
    private String spcs;
    private String photo;
    private String mobile;

    public String getSmallid() {
        return smallid;
    }

    public String getPv() {
        return pv;
    }

    public String getPrice() {
        return price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getBrand() {
        return brand;
    }

    public String getCars() {
        return cars;
    }

    public String getPhoto_fdj() {
        return photo_fdj;
    }

    public String getMileage() {
        return mileage;
    }

    public String getSpcs() {
        return spcs;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMobile() {
        return mobile;
    }
}
