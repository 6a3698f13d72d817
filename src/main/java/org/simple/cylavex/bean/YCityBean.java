/*
 * Mutable holder for a chosen province, city and county name; each setter replaces one value on
 * its own, and a getter returns null until its setter has run.
 */
package org.simple.cylavex.bean;

/**
 * 本地货源选择城市弹窗选中的省、市、县名称。
 */
public class YCityBean {
    private String proString;
    private String cityString;
    private String townString;

    public void setProString(String proString) {
        this.proString = proString;
    }

    public void setCityString(String cityString) {
        this.cityString = cityString;
    }

    public void setTownString(String townString) {
        this.townString = townString;
    }

    public String getProString() {
        return proString;
    }

    public String getCityString() {
        return cityString;
    }

    public String getTownString() {
        return townString;
    }
}
