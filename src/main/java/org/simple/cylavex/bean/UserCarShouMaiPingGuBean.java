/*
 * getUserCarShouMaiPingGu in UserCarpresenter builds this from the qyresult object with Gson and
 * puts it in a Bundle, which is why it is Serializable. Most field names match the request keys
 * that sendShouMaiData posts, so an evaluation reads back under the same names it was submitted
 * with. There are no setters.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 二手车评估：用户提交评估的车辆信息和评估状态 pgstate。
 */
public class UserCarShouMaiPingGuBean implements Serializable {
    /**
     * Gson keeps this initial value when the key is absent, so getPgstate returns "" rather than
     * null in that case; an explicit JSON null still overwrites it, and every other field stays
     * null when its key is missing.
     */
    private String pgstate = "";
    private String brand;
    private String carColor;
    private String gear;
    private String fuel;
    private String soup;
    private String mileage;
    private String displacement;
    private String motor;
    private String ywzdsg;
    private String spcs;
    private String spsj;
    private String rname;
    private String mobile;
    private String remark;
    private String photo;

    public String getPgstate() {
        return pgstate;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getGear() {
        return gear;
    }

    public String getFuel() {
        return fuel;
    }

    public String getSoup() {
        return soup;
    }

    public String getMileage() {
        return mileage;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getMotor() {
        return motor;
    }

    public String getYwzdsg() {
        return ywzdsg;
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

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getPhoto() {
        return photo;
    }
}
