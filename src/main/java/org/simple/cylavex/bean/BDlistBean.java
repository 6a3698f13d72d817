/*
 * Holds twenty String values and two int flags behind plain getter and setter pairs, with no
 * validation or conversion. Every String starts as an empty string and both ints start at 0, so a
 * new instance returns "" or 0 from each getter until a setter changes it.
 */
package org.simple.cylavex.bean;

public class BDlistBean {
    /**
     * These fields have no access modifier, so any class in org.simple.cylavex.bean can read or
     * overwrite them directly without going through the setters.
     */
    String goodid = "";
    String fname = "";
    String dicname = "";
    String strat_date = "";
    String weight = "";
    /**
     * Coordinates are kept as text. Nothing here parses or range-checks them, so any string a
     * caller stores comes back unchanged.
     */
    String start_lon = "";
    String start_lat = "";
    String start_city = "";
    String end_city = "";
    String cphoto = "";
    /**
     * check is a String and is independent of the int isCheck below. Setting one never updates the
     * other.
     */
    String check = "";
    /**
     * carLength and carType use camelCase while most other fields use underscores. A
     * bean-introspecting mapper takes property names from the accessors, e.g. getCarLength gives
     * carLength and getStart_city gives start_city, so renaming an accessor renames the property.
     */
    String carLength = "";
    String carType = "";
    String stype = "";
    String tphoto = "";
    String ctype = "";
    String linkuser = "";
    String linkphone = "";
    String startcode = "";
    String endcode = "";
    /**
     * Unlike the String fields, company and isCheck are private and primitive, so they can never
     * be null and default to 0.
     */
    private int company;
    private int isCheck;


    /**
     * Returned as a plain int with no range check. Any value passed to setCompany comes back
     * unchanged.
     */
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

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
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

    public String getCphoto() {
        return cphoto;
    }

    public void setCphoto(String cphoto) {
        this.cphoto = cphoto;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getDicname() {
        return dicname;
    }

    public void setDicname(String dicname) {
        this.dicname = dicname;
    }

    public String getStrat_date() {
        return strat_date;
    }

    public void setStrat_date(String strat_date) {
        this.strat_date = strat_date;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStart_lon() {
        return start_lon;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public String getTphoto() {
        return tphoto;
    }

    public void setTphoto(String tphoto) {
        this.tphoto = tphoto;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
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

}
