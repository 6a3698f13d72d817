/*
 * Read-only holder for one used-car valuation record: id, photos, brand, creation time, mileage,
 * the estimated price and the valuation state.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 二手车评估记录：/sysinter/assessmentRecords.do 返回的一项。pgstate：1 完成，2 评估中，3 失败。
 */
public class EvaluatedRecordsBean implements Serializable {
    /**
     * This is the only numeric field, and every other value is a string.
     */
    private int id;
    private String photo;
    private String brand;
    private String photofdj;
    private String createtime;
    private String spcs;
    private String mileage;
    private String pgprice;
    /**
     * The state is kept as a string, so compare it with "1", "2" or "3" as text, not as numbers.
     */
    private String pgstate;

    public int getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBrand() {
        return brand;
    }

    public String getPhotofdj() {
        return photofdj;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getSpcs() {
        return spcs;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPgprice() {
        return pgprice;
    }

    public String getPgstate() {
        return pgstate;
    }
}
