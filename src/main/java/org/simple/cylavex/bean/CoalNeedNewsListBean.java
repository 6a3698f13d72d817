/*
 * Read-only holder for one row of the coal demand list: id, date, place, coal type, price, quality
 * figures, weight and view count. All values are strings filled when the list reply is parsed.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 煤炭需求列表：/sysinter/newsCoalNeedList.do 返回的 qyresult.qydata 数组中的一项。
 */
public class CoalNeedNewsListBean implements Serializable {
    /**
     * This identifies the post within the list reply.
     */
    private String smallid;
    private String date;
    private String addr;
    private String city;
    private String ctype;
    private String price;
    private String frl;
    private String sf;
    private String weight;
    /**
     * The view count is text too, so callers parse it before comparing or summing.
     */
    private String pv;

    public String getSmallid() {
        return smallid;
    }

    public String getDate() {
        return date;
    }

    public String getAddr() {
        return addr;
    }

    public String getCity() {
        return city;
    }

    public String getCtype() {
        return ctype;
    }

    public String getPrice() {
        return price;
    }

    public String getFrl() {
        return frl;
    }

    public String getSf() {
        return sf;
    }

    public String getWeight() {
        return weight;
    }

    public String getPv() {
        return pv;
    }
}
