/*
 * Holds one detail record as twenty-seven private String values behind getter and setter pairs,
 * and is Serializable. Fields are declared between accessors rather than together, and their order
 * has no effect. Twenty-two start as empty strings, while createtime, jhfs, jhd, lastUpdateTime
 * and remark start null, so a caller checking for missing data has to handle both "" and null.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the serialized form's identity follows the class structure,
 * so a field change makes older serialized copies unreadable.
 */
public class CoalSupplyNewsDetailBean implements Serializable {
    private String cphoto = "";

    public String getCphoto() {
        return cphoto;
    }

    public void setCphoto(String cphoto) {
        this.cphoto = cphoto;
    }

    /**
     * validDate and valid_date are two independent fields, each with its own accessors. Writing
     * through setValidDate leaves getValid_date unchanged, and the reverse holds too.
     */
    private String validDate = "";
    private String valid_date = "";

    public String getValid_date() {
        return valid_date;
    }

    public void setValid_date(String valid_date) {
        this.valid_date = valid_date;
    }

    /**
     * These default to "", so each getter returns an empty string rather than null when nothing
     * was set.
     */
    private String brand = "";
    private String ctype = "";
    private String city = "";
    private String frl = "";
    private String sf = "";
    private String hff = "";
    private String lf = "";
    private String hf = "";
    private String price = "";
    /**
     * min and total are text, like price, so any numeric use needs parsing by the caller.
     */
    private String min = "";
    private String total = "";
    private String sendDate = "";
    private String lastUpdate = "";
    private String pv = "";
    private String pic = "";
    private String linkuser = "";
    private String linkphone = "";
    private String userid = "";
    /**
     * createtime has no initializer, so unlike the fields above it stays null until it is set.
     */
    private String createtime;
    /**
     * jhsj starts as "" but jhfs and jhd start null, so these three neighbouring values differ in
     * their unset form.
     */
    private String jhsj = "";
    private String jhfs;
    private String jhd;
    /**
     * lastUpdateTime is separate from lastUpdate, and each keeps its own value.
     */
    private String lastUpdateTime;
    private String remark;

    public String getJhsj() {
        return jhsj;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public String getJhfs() {
        return jhfs;
    }

    public void setJhfs(String jhfs) {
        this.jhfs = jhfs;
    }

    public String getJhd() {
        return jhd;
    }

    public void setJhd(String jhd) {
        this.jhd = jhd;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFrl() {
        return frl;
    }

    public void setFrl(String frl) {
        this.frl = frl;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public String getHff() {
        return hff;
    }

    public void setHff(String hff) {
        this.hff = hff;
    }

    public String getLf() {
        return lf;
    }

    public void setLf(String lf) {
        this.lf = lf;
    }

    public String getHf() {
        return hf;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
