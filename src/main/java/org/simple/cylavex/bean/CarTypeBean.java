package org.simple.cylavex.bean;

/**
 * 车辆类型：/sysinter/car_alltype.do 返回的 dictionary.type 数组中的一项（carType 名称，dicid 编号）。
 */
public class CarTypeBean {
    private String carType;
    private String dicid;

    public String getCarType() {
        return carType;
    }

    public String getDicid() {
        return dicid;
    }
}
