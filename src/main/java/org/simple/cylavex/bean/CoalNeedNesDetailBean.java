/*
 * Read-only holder for one coal demand post: price, validity and creation dates, delivery terms,
 * coal type, city, quality figures, weight, address, contact and remarks. All values are strings
 * and are filled directly when the reply is parsed, since there are no setters.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 煤炭需求详情：/sysinter/findNewsCoalNeed.do 返回的 qyresult。
 */
public class CoalNeedNesDetailBean implements Serializable {
    /**
     * This is the only field with a default. If the reply omits the price it reads as an empty
     * string, while every other missing field reads as null.
     */
    private String price = "";
    private String valid_date;
    private String createtime;
    private String jhsj;
    private String jhfs;
    private String ctype;
    private String city;
    private String frl;
    private String sf;
    private String hff;
    private String lf;
    private String hf;
    /**
     * The weight is text, like the quality figures above, so callers convert it if they need a
     * number.
     */
    private String weight;
    private String addr;
    private String linkuser;
    /**
     * The contact phone is returned exactly as received.
     */
    private String linkphone;
    private String remark;

    public String getPrice() {
        return price;
    }

    public String getValid_date() {
        return valid_date;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getJhsj() {
        return jhsj;
    }

    public String getJhfs() {
        return jhfs;
    }

    public String getCtype() {
        return ctype;
    }

    public String getCity() {
        return city;
    }

    public String getFrl() {
        return frl;
    }

    public String getSf() {
        return sf;
    }

    public String getHff() {
        return hff;
    }

    public String getLf() {
        return lf;
    }

    public String getHf() {
        return hf;
    }

    public String getWeight() {
        return weight;
    }

    public String getAddr() {
        return addr;
    }

    public String getLinkuser() {
        return linkuser;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public String getRemark() {
        return remark;
    }
}
