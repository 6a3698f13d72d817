/*
 * Read-only record of one road report: start and end city names, description, author name and
 * photo fields, address, creation time and two counters. All are private strings with getters and
 * no setters, so reflection-based JSON parsing fills them, and Serializable lets the record pass
 * through a Bundle.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 路况信息：/roadCondition/findRoadConditions.do 返回的 result 数组中的一项。
 */
public class TrafficBean implements Serializable {
    private String id;
    private String describes;
    private String createtime;
    private String startCityName;
    private String endCityName;
    private String realname;
    private String address;
    /**
     * Counters stay Strings like every other field, so parse them before doing arithmetic and
     * expect null when the response leaves the key out.
     */
    private String appraiseCount;
    private String browse;
    private String photo;
    private String tphoto;

    public String getId() {
        return id;
    }

    public String getDescribes() {
        return describes;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getRealname() {
        return realname;
    }

    public String getAddress() {
        return address;
    }

    public String getAppraiseCount() {
        return appraiseCount;
    }

    public String getBrowse() {
        return browse;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTphoto() {
        return tphoto;
    }
}
