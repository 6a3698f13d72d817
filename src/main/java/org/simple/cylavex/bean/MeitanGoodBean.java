/*
 * Holds eighteen String values and two int flags behind getter and setter pairs, plus a toString
 * that prints all twenty fields. Unset values differ by field. coalid, car_length and the contact,
 * code, photo, goodType, check and stype fields start as "". car_type, weight, remark, both city
 * names, strat_date and ctype_name start null. company and isCheck start at 0.
 */
package org.simple.cylavex.bean;

public class MeitanGoodBean {
    /**
     * Fields without a modifier are package-private, so other classes in org.simple.cylavex.bean
     * can change them without calling the setters.
     */
    String coalid = "";
    /**
     * car_type has no initializer while car_length does, so an unset type reads null and an unset
     * length reads "".
     */
    String car_type;
    String car_length = "";
    String weight;
    String remark;
    String end_city_name;
    String strat_date;
    String ctype_name;
    String start_city_name;
    String linkuser = "";
    String linkphone = "";
    String startcode = "";
    String endcode = "";
    String cphoto = "";
    String tphoto = "";
    String goodType = "";
    /**
     * check is a String independent of the int isCheck, and neither setter touches the other.
     */
    String check = "";
    String stype = "";
    /**
     * Primitive ints, so these can never hold null and read 0 until they are set.
     */
    private int company;
    private int isCheck;


    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getTphoto() {
        return tphoto;
    }

    public void setTphoto(String tphoto) {
        this.tphoto = tphoto;
    }

    public String getCphoto() {
        return cphoto;
    }

    public void setCphoto(String cphoto) {
        this.cphoto = cphoto;
    }

    public String getStartcode() {
        return startcode;
    }

    public void setStartcode(String startcode) {
        this.startcode = startcode;
    }

    public String getEndcode() {
        return endcode;
    }

    public void setEndcode(String endcode) {
        this.endcode = endcode;
    }

    public String getLinkuser() {
        return linkuser;
    }

    public void setLinkuser(String linkuser) {
        this.linkuser = linkuser;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCoalid() {
        return coalid;
    }

    public void setCoalid(String coalid) {
        this.coalid = coalid;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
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

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }

    public String getStrat_date() {
        return strat_date;
    }

    public void setStrat_date(String strat_date) {
        this.strat_date = strat_date;
    }

    public String getCtype_name() {
        return ctype_name;
    }

    public void setCtype_name(String ctype_name) {
        this.ctype_name = ctype_name;
    }

    public String getStart_city_name() {
        return start_city_name;
    }

    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
    }

    @Override
    public String toString() {
        // Prints every field, with strings in single quotes and the two ints bare. A new instance
        // shows coalid='' but weight='null', reflecting the different defaults.
        return "MeitanGoodBean{" +
                "coalid='" + coalid + '\'' +
                ", car_length='" + car_length + '\'' +
                ", linkuser='" + linkuser + '\'' +
                ", linkphone='" + linkphone + '\'' +
                ", startcode='" + startcode + '\'' +
                ", endcode='" + endcode + '\'' +
                ", cphoto='" + cphoto + '\'' +
                ", tphoto='" + tphoto + '\'' +
                ", goodType='" + goodType + '\'' +
                ", check='" + check + '\'' +
                ", stype='" + stype + '\'' +
                ", company=" + company +
                ", isCheck=" + isCheck +
                ", weight='" + weight + '\'' +
                ", remark='" + remark + '\'' +
                ", end_city_name='" + end_city_name + '\'' +
                ", strat_date='" + strat_date + '\'' +
                ", ctype_name='" + ctype_name + '\'' +
                ", start_city_name='" + start_city_name + '\'' +
                ", car_type='" + car_type + '\'' +
                '}';
    }
}
