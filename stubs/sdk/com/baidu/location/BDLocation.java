package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix (bd09ll point, accuracy radius in
 * meters, province, city and address), made by the stand-in LocationClient.
 */
public class BDLocation {
    /** Fix types, as getLocType() tells them; the stand-in's fixes are network fixes. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String addrStr;
    private final Address address;

    BDLocation(double latitude, double longitude, float radius, String province, String city,
               String addrStr, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.addrStr = addrStr;
        this.address = address;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return address;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }
}
