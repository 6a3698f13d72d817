/*
 * Read-only holder for one row of the coal supply list: id, price, city, coal type, quality,
 * totals, creation time, view count and a picture. All values are strings filled when the list
 * reply is parsed, and absent keys read null.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 煤炭供应列表：/sysinter/newsCoalSupplyList.do 返回的 qyresult.qydata 数组中的一项。
 */
public class CoalSupplyNewsListBean implements Serializable {
    private String smallid;
    private String min;
    private String price;
    private String city;
    private String ctype;
    private String frl;
    private String total;
    private String createtime;
    private String pv;
    /**
     * The picture reference is returned as received, and nothing here checks or resolves it.
     */
    private String pic;

    public String getSmallid() {
        return smallid;
    }

    public String getMin() {
        return min;
    }

    public String getPrice() {
        return price;
    }

    public String getCity() {
        return city;
    }

    public String getCtype() {
        return ctype;
    }

    public String getFrl() {
        return frl;
    }

    public String getTotal() {
        return total;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPv() {
        return pv;
    }

    public String getPic() {
        return pic;
    }
}
