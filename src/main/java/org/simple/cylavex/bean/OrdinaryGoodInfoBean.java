/*
 * Holds the full detail of one goods posting as a flat set of string fields: cargo name and size,
 * route cities, codes and addresses, vehicle requirements, dates, contact, poster identity, start
 * coordinates, order and check flags, freight and view and collect counts. Each getter and setter
 * stores and returns its value unchanged, and every field is null until set. The class is
 * Serializable, so an instance can be written and read back through Java object serialization as
 * long as the class shape stays compatible.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure; adding,
 * removing or retyping members changes that value, and bytes written with the earlier shape then
 * fail to deserialize with InvalidClassException.
 */
public class OrdinaryGoodInfoBean implements Serializable {
    /**
     * All fields are package-private and none is transient, so every one of them is included when
     * an instance is serialized.
     */
    String is_check;
    String createtime;

    String fname;//货物名称
    /**
     * Cargo dimensions and weight are plain strings with no unit or numeric check; a caller has to
     * parse them and handle null or non-numeric text.
     */
    String wide;//货物宽度
    String weight;//货物重量
    String heigth;//货物高度

    /**
     * start_city and end_city_code are identifiers kept apart from the matching name fields, so
     * nothing keeps a code and its name in step.
     */
    String start_city;//起点城市id
    String end_city_code;//到达城市id

    String start_city_name;//起点城市
    String end_city_name;//到达城市
    String start_addr;//出发地址
    String end_addr;//到达地址

    String car_type;//车辆类型
    String car_length;

    String stype;//标签类型

    /**
     * Dates are stored as given strings; the class neither parses them nor checks that start_date
     * comes before end_date.
     */
    String start_date;//发车时间
    String end_date;//允许收货时间

    String linkuser;//联系人
    String linkphone;//联系人号码
    String user_id;//用户id

    String smallid;

    String cphoto;
    String username;
    /**
     * Coordinates are strings, so turning them into numbers for distance or map use requires
     * parsing, and an unset value is null.
     */
    String start_lon;//经度
    String start_lat;//纬度

    /**
     * Like is_check, this flag is a string rather than a boolean, so a test against it has to
     * handle null as well as the expected text.
     */
    String is_order;
    String strate_date;
    String ctype_name;
    String car_length_min;
    String car_length_max;
    String remark;

    /**
     * freight, pv and collect are numeric in meaning but stored as strings, so no arithmetic or
     * counting happens in this class.
     */
    String freight;//运费
    String pv;   //浏览量
    String collect;//收藏数量
    /**
     * Kept as its own field next to wide; each has separate accessors, and setting one leaves the
     * other unchanged.
     */
    String width;

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public String getLinkuser() {
        return linkuser;
    }

    public void setLinkuser(String linkuser) {
        this.linkuser = linkuser;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeigth() {
        return heigth;
    }

    public void setHeigth(String heigth) {
        this.heigth = heigth;
    }

    public String getStart_lon() {
        return start_lon;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }

    public String getCphoto() {
        return cphoto;
    }

    public void setCphoto(String cphoto) {
        this.cphoto = cphoto;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCar_length_min() {
        return car_length_min;
    }

    public void setCar_length_min(String car_length_min) {
        this.car_length_min = car_length_min;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEnd_city_code() {
        return end_city_code;
    }

    public void setEnd_city_code(String end_city_code) {
        this.end_city_code = end_city_code;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getIs_order() {
        return is_order;
    }

    public void setIs_order(String is_order) {
        this.is_order = is_order;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getWide() {
        return wide;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }

    public String getStrate_date() {
        return strate_date;
    }

    public void setStrate_date(String strate_date) {
        this.strate_date = strate_date;
    }

    public String getStart_city_name() {
        return start_city_name;
    }

    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
    }

    public String getSmallid() {
        return smallid;
    }

    public void setSmallid(String smallid) {
        this.smallid = smallid;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getCar_length_max() {
        return car_length_max;
    }

    public void setCar_length_max(String car_length_max) {
        this.car_length_max = car_length_max;
    }

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getCtype_name() {
        return ctype_name;
    }

    public void setCtype_name(String ctype_name) {
        this.ctype_name = ctype_name;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }
}
