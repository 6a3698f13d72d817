/*
 * Holds twenty-nine String values for one priced entry behind getter and setter pairs, is
 * Serializable, and offers a toString for logging. Several values appear twice under different
 * spellings: start_city_name and startCityName, end_city_name and endCityName, and price and
 * pirce. Each such pair is two independent fields. Every field starts null, and toString prints
 * twenty-five of them, leaving out the three praise counters and browse.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the runtime derives one from the fields and methods, so
 * changing the field list breaks reading previously serialized objects.
 */
public class CoalPriceListBean implements Serializable {


    /**
     * No initializers here, so a new instance returns null from every getter. Counts such as pv
     * and the praise values are text, so callers must parse them before doing arithmetic.
     */
    private String smallid;
    private String uploadTime;
    private String src;
    private String title;
    private String pv;
    /**
     * start_city_name and end_city_name are separate from startCityName and endCityName below. A
     * mapper that fills one spelling leaves the other null, so readers must use the same spelling
     * the writer set.
     */
    private String start_city_name;
    private String end_city_name;
    /**
     * price and pirce are likewise two distinct fields, each with its own accessors. Nothing
     * copies one into the other.
     */
    private String price;
    private String logo;
    private String realname;
    private String createtime;
    private String id;
    private String userid;
    private String startCityCode;
    private String startCityName;
    private String endCityName;
    private String endCityCode;
    private String pirce;
    private String thf;
    private String shf;
    private String qyj;
    private String antipate;
    private String goodType;
    private String linkname;
    private String linkphone;
    private String praiseone;//一赞量
    private String praisetow;//二赞量
    private String praisethree;//三赞量
    /**
     * browse, like the three praise counters above it, is not part of the toString output.
     */
    private String browse;

    public String getId() {
        return id;
    }

    /**
     * Builds the text by string concatenation, so a null field prints as the word null inside the
     * quotes, e.g. title='null'. Fields appear in declaration order from smallid through
     * linkphone.
     */
    @Override
    public String toString() {
        return "CoalPriceListBean{" +
                "smallid='" + smallid + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", src='" + src + '\'' +
                ", title='" + title + '\'' +
                ", pv='" + pv + '\'' +
                ", start_city_name='" + start_city_name + '\'' +
                ", end_city_name='" + end_city_name + '\'' +
                ", price='" + price + '\'' +
                ", logo='" + logo + '\'' +
                ", realname='" + realname + '\'' +
                ", createtime='" + createtime + '\'' +
                ", id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", startCityCode='" + startCityCode + '\'' +
                ", startCityName='" + startCityName + '\'' +
                ", endCityName='" + endCityName + '\'' +
                ", endCityCode='" + endCityCode + '\'' +
                ", pirce='" + pirce + '\'' +
                ", thf='" + thf + '\'' +
                ", shf='" + shf + '\'' +
                ", qyj='" + qyj + '\'' +
                ", antipate='" + antipate + '\'' +
                ", goodType='" + goodType + '\'' +
                ", linkname='" + linkname + '\'' +
                ", linkphone='" + linkphone + '\'' +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getPirce() {
        return pirce;
    }

    public void setPirce(String pirce) {
        this.pirce = pirce;
    }

    public String getThf() {
        return thf;
    }

    public void setThf(String thf) {
        this.thf = thf;
    }

    public String getShf() {
        return shf;
    }

    public void setShf(String shf) {
        this.shf = shf;
    }

    public String getQyj() {
        return qyj;
    }

    public void setQyj(String qyj) {
        this.qyj = qyj;
    }

    public String getAntipate() {
        return antipate;
    }

    public void setAntipate(String antipate) {
        this.antipate = antipate;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getSmallid() {
        return smallid;
    }

    public void setSmallid(String smallid) {
        this.smallid = smallid;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * The praise counters are returned exactly as stored. A null means the setter was never
     * called, not a count of zero.
     */
    public String getPraiseone() {
        return praiseone;
    }

    public void setPraiseone(String praiseone) {
        this.praiseone = praiseone;
    }

    public String getPraisetow() {
        return praisetow;
    }

    public void setPraisetow(String praisetow) {
        this.praisetow = praisetow;
    }

    public String getPraisethree() {
        return praisethree;
    }

    public void setPraisethree(String praisethree) {
        this.praisethree = praisethree;
    }
    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

}
