/*
 * Holds one supply entry as plain get/set properties, most of them strings. It is Serializable so
 * a list of entries can travel in a Bundle, and City_supply reads each result page that way under
 * the key json. Every String property starts as an empty string, so a property that is never set
 * reads as empty rather than null. The two int properties start at 0. The list screen reads
 * smallid to open the detail screen for a tapped row.
 */
package org.simple.cylavex.fragment.city_supply;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class CitylistBean  implements Serializable {
    /**
     * Plain int with no initializer, so it reads 0 until set. Unlike the String properties, an
     * unset value and a zero cannot be told apart.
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

    /**
     * Starts empty, but the setter stores whatever it is given, so passing null makes the getter
     * return null.
     */
    private String fname="";
    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * In City_supply, the row click handler reads only this property and passes it to the detail
     * screen as the info extra.
     */
    private String smallid = "";
    /**
     * Each of these properties defaults to an empty string for the same reason as fname, and each
     * setter can replace that with null.
     */
    private String strat_date = "";
    private String start_city_name = "";
    private String end_city_name = "";
    private String start_addr = "";
    private String end_addr = "";
    private String weight = "";
    private String car_type = "";
    private String ctype_name = "";
    private String car_length = "";
    private String remark = "";
    private String linkuser = "";
    private String linkphone = "";
    private String cphoto = "";
    private String startcode = "";
    private String endcode = "";
    private String tphoto = "";
    private String goodType = "";
    private String check = "";
    private String stype = "";
    private String length = "";

    public String getSmallid() {
        return smallid;
    }

    public void setSmallid(String smallid) {
        this.smallid = smallid;
    }

    public String getStrat_date() {
        return strat_date;
    }

    public void setStrat_date(String strat_date) {
        this.strat_date = strat_date;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCtype_name() {
        return ctype_name;
    }

    public void setCtype_name(String ctype_name) {
        this.ctype_name = ctype_name;
    }

    public String getCar_length() {
        return car_length;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getTphoto() {
        return tphoto;
    }

    public void setTphoto(String tphoto) {
        this.tphoto = tphoto;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }
}
