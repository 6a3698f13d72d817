/*
 * Carries one record as sixteen private String values with a getter and setter each, and can be
 * serialized through java.io.Serializable. No field has an initializer, so each getter returns
 * null until its setter is called. Values are stored as given, without parsing or checks.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or renaming a field changes that value, and previously serialized instances then fail
 * to deserialize.
 */
public class CarDetailBean implements Serializable{

    private String car_line_id;
    private String car_type;
    private String car_status;
    /**
     * Weight and length are text, so any numeric comparison or arithmetic needs the caller to
     * parse them first, and a null or non-numeric value must be handled there.
     */
    private String car_weight;
    private String car_length;
    private String car_header;
    private String cnum;
    private String username;
    private String dicname;
    private String drivlic;
    /**
     * The loading date is a plain String. Its format is whatever the setter received, and nothing
     * here converts it to a date or checks it.
     */
    private String car_loading_date;
    private String car_startaddress;
    private String car_endaddress;
    private String user_phone;
    private String tujing;
    private String remark;

    /**
     * Accessor names keep the underscores, so bean introspection reports properties such as
     * car_line_id and car_loading_date.
     */
    public String getCar_line_id() {
        return car_line_id;
    }

    public void setCar_line_id(String car_line_id) {
        this.car_line_id = car_line_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDrivlic() {
        return drivlic;
    }

    public void setDrivlic(String drivlic) {
        this.drivlic = drivlic;
    }

    public String getDicname() {
        return dicname;
    }

    public void setDicname(String dicname) {
        this.dicname = dicname;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_status() {
        return car_status;
    }

    public void setCar_status(String car_status) {
        this.car_status = car_status;
    }

    public String getCar_weight() {
        return car_weight;
    }

    public void setCar_weight(String car_weight) {
        this.car_weight = car_weight;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getCar_header() {
        return car_header;
    }

    public void setCar_header(String car_header) {
        this.car_header = car_header;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getCar_loading_date() {
        return car_loading_date;
    }

    public void setCar_loading_date(String car_loading_date) {
        this.car_loading_date = car_loading_date;
    }

    public String getCar_startaddress() {
        return car_startaddress;
    }

    public void setCar_startaddress(String car_startaddress) {
        this.car_startaddress = car_startaddress;
    }

    public String getCar_endaddress() {
        return car_endaddress;
    }

    public void setCar_endaddress(String car_endaddress) {
        this.car_endaddress = car_endaddress;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getTujing() {
        return tujing;
    }

    public void setTujing(String tujing) {
        this.tujing = tujing;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
