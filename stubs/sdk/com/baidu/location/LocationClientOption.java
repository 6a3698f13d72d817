package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: holds what the app asks of the
 * client (coordinate type, address, GPS, update interval). The stand-in's fixes are bd09ll, carry
 * the address and come once per start or request, whatever is set here.
 */
public class LocationClientOption {
    String coorType;
    boolean isNeedAddress;
    boolean openGps;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
