/*
 * Holds a route's detail values as Strings with getters only; nothing in the class checks or
 * converts them.
 */
package org.simple.kangnuo.bean;

/**
 * 运程详情：/caruserinter/carLineParticular.do 返回的 qyresult。
 */
public class YunChengBean {
    /**
     * Every field is null until assigned; startTime stays text and is not parsed into a date.
     */
    private String carCode;
    private String cnum;
    private String width;
    private String ctype;
    private String startTime;
    private String startCityName;
    private String endCityName;
    private String cphoto;

    public String getCarCode() {
        return carCode;
    }

    public String getCnum() {
        return cnum;
    }

    public String getWidth() {
        return width;
    }

    public String getCtype() {
        return ctype;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getCphoto() {
        return cphoto;
    }
}
