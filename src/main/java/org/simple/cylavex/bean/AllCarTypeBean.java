/*
 * Pairs a car type's display name with its dictionary id, both as strings.
 */
package org.simple.cylavex.bean;

import java.io.Serializable;

/**
 * 车辆认证时取到的车辆类型（/sysinter/car_alltype.do），整个列表放进 Bundle，所以可序列化。
 */
public class AllCarTypeBean implements Serializable {
    private String carType;
    private String dicid;
}
