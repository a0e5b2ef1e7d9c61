/*
 * Holds a location result in which only the coordinate type is ever set. Unlike Baidu's class,
 * which has setters, this stub leaves every other field at zero or null.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result, which no registry serves. A result
 * whose type is none of the constants below (the default, 0) carries no fix.
 */
public class BDLocation {

    public static final int TypeOffLineLocation = 1;
    public static final int TypeNetWorkLocation = 2;

    private int locType;
    private double latitude;
    private double longitude;
    private float radius;
    private String coorType;
    private String addrStr;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String locationDescribe;

    public BDLocation() {
    }

    BDLocation(String coorType) {
        this.coorType = coorType;
    }

    public int getLocType() {
        return locType;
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

    public String getCoorType() {
        return coorType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
