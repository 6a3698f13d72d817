/*
 * Serializable value object for one collected goods record. GsonUtil builds these from the
 * server's result array, and they travel to the activity inside a Bundle. Its String fields start
 * as empty strings and its two int flags start at 0, so an unset value reads as "" or 0 rather
 * than null.
 */
package org.simple.kangnuo.collection;

import java.io.Serializable;

public class CollectionBean implements Serializable{
    /**
     * The adapter treats 1 as "real-name verified" and shows the on badge; any other value shows
     * the off badge.
     */
    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * The adapter treats 1 as "company verified" and shows the on badge; any other value shows the
     * off badge.
     */
    public int getCompany() {
        return company;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    /**
     * Explicit no-argument constructor, so instances can be created empty and filled field by
     * field.
     */
    public CollectionBean() {
    }

    /**
     * Shown in the row's carType text view.
     */
    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    /**
     * Prints every field, including both int flags, which helps when checking what the parser
     * filled.
     */
    @Override
    public String toString() {
        return "CollectionBean{" +
                "goodid='" + goodid + '\'' +
                ", fname='" + fname + '\'' +
                ", dicname='" + dicname + '\'' +
                ", weight='" + weight + '\'' +
                ", strat_date='" + strat_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", start_lon='" + start_lon + '\'' +
                ", start_lat='" + start_lat + '\'' +
                ", tphoto='" + tphoto + '\'' +
                ", ctype='" + ctype + '\'' +
                ", linkuser='" + linkuser + '\'' +
                ", linkphone='" + linkphone + '\'' +
                ", startcode='" + startcode + '\'' +
                ", endcode='" + endcode + '\'' +
                ", start_city='" + start_city + '\'' +
                ", end_city='" + end_city + '\'' +
                ", cphoto='" + cphoto + '\'' +
                ", check='" + check + '\'' +
                ", stype='" + stype + '\'' +
                ", gtype='" + gtype + '\'' +
                ", cartype='" + cartype + '\'' +
                ", company=" + company +
                ", isCheck=" + isCheck +
                '}';
    }

    /**
     * A value of "1" sends a tap to GoodsInfoActivity; any other value goes to
     * latestGoodsInfoActivity. The value is also sent with delete requests.
     */
    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    /**
     * These empty-string defaults hold only until a setter or the parser stores another value,
     * which may be null.
     */
    String cartype = "";

    /**
     * Used as the good's id both for delete requests and for the detail screens' extras.
     */
    String goodid = "";
    String fname = "";
    /**
     * Shown in the row's CarLength text view.
     */
    String dicname = "";
    String weight = "";
    String strat_date = "";
    String end_date = "";
    String start_lon = "";
    String start_lat = "";
    String tphoto = "";
    String ctype = "";
    String linkuser = "";
    String linkphone = "";
    /**
     * startcode and endcode are passed as extras only when the tap goes to GoodsInfoActivity.
     */
    String startcode = "";
    String endcode = "";
    String start_city = "";
    String end_city = "";
    /**
     * Handed to PhotoLoader as the image source for the row's picture.
     */
    String cphoto = "";
    /**
     * This String check is separate from the int isCheck; the adapter reads only isCheck.
     */
    String check = "";
    String stype = "";
    String gtype = "";
    /**
     * Defaults to 0, which the adapter shows as the off badge.
     */
    private int company;

    public String getGoodid() {
        return goodid;
    }

    /**
     * Defaults to 0, which shows the off real-name badge until it is set to 1.
     */
    private int isCheck;

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    /**
     * Shown in the row's Carnum text view.
     */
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

    /**
     * Kept as a string, and the adapter appends a tonne suffix to it.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    /**
     * Shown as the contact name on each row.
     */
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

    public String getCphoto() {
        return cphoto;
    }

    public void setCphoto(String cphoto) {
        this.cphoto = cphoto;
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
}
