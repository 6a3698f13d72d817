/*
 * Gathers the values of one goods listing as string fields: cargo name, route cities and
 * addresses, vehicle type, length range and photo, dates, contact, cargo type and weight, plus
 * coal_id, gtype, line_id and tphoto. Every field is a package-private String that starts null,
 * and each getter and setter simply returns or stores it without checks.
 */
package org.simple.cylavex.bean;

public class SeeGoodsBean {
    String fname;//:货物品名
    String start_city_name;//:起点城市
    String end_city_name;//:到达城市
    String start_addr;//:出发地址
    String end_addr;//:到达地址
    String car_type;//:车型 hide 选择即可
    /**
     * The length bounds are independent strings; nothing here checks that either is numeric or
     * that min is not greater than max, so a caller comparing them has to parse both.
     */
    String car_length_min;//:车辆长度最小值 hide
    String car_length_max;//:车辆长度最大值 hide
    String cphoto;//:车辆图片 hide
    /**
     * strat_date and end_date are stored as supplied text, with no parsing and no ordering check
     * between them.
     */
    String strat_date;//:发车时间
    String end_date;//:允许始发时间
    String linkuser;//:联系人
    String linkphone;//:联系号码
    String ctype_name;
    String weight;
    /**
     * coal_id, gtype and line_id are stored and returned as received; no lookup or format check is
     * done in this class.
     */
    String coal_id;
    String gtype;
    String line_id;//线路id
    /**
     * Declared last, but like the other fields it is reached through plain accessors or directly
     * from the same package.
     */
    String tphoto;

    public String getTphoto() {
        return tphoto;
    }

    public void setTphoto(String tphoto) {
        this.tphoto = tphoto;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public String getCoal_id() {
        return coal_id;
    }

    public void setCoal_id(String coal_id) {
        this.coal_id = coal_id;
    }

    /**
     * Weight is text, so numeric use requires parsing and has to handle null when it was never
     * set.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCtype_name() {
        return ctype_name;
    }

    public void setCtype_name(String ctype_name) {
        this.ctype_name = ctype_name;
    }


    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getStart_city_name() {
        return start_city_name;
    }

    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
    }

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public String getCphoto() {
        return cphoto;
    }

    public void setCphoto(String cphoto) {
        this.cphoto = cphoto;
    }

    public String getStrat_date() {
        return strat_date;
    }

    public void setStrat_date(String strat_date) {
        this.strat_date = strat_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLinkuser() {
        return linkuser;
    }

    public void setLinkuser(String linkuser) {
        this.linkuser = linkuser;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_length_min() {
        return car_length_min;
    }

    public void setCar_length_min(String car_length_min) {
        this.car_length_min = car_length_min;
    }

    public String getCar_length_max() {
        return car_length_max;
    }

    public void setCar_length_max(String car_length_max) {
        this.car_length_max = car_length_max;
    }
}
