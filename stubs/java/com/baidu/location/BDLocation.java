/*
 * Holds one location fix, with every field set once in the constructor and read through plain
 * getters.
 */
package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation: one fix, as LocationClient hands it. */
public class BDLocation {
    /** Location types: a fix from the network, a failure on the server side. */
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String country;
    private final String countryCode;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String town;
    private final String street;
    private final String streetNumber;
    private final String locationDescribe;

    /**
     * In this stub the fields can only be filled by this package-private constructor, so only code
     * in this package can make a fix; the SDK's own class has a public no-argument constructor and
     * setters.
     */
    BDLocation(int locType, double latitude, double longitude, float radius, String country, String countryCode,
               String province, String city, String cityCode, String district, String town, String street,
               String streetNumber, String locationDescribe) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.country = country;
        this.countryCode = countryCode;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.town = town;
        this.street = street;
        this.streetNumber = streetNumber;
        this.locationDescribe = locationDescribe;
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

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /** The whole address: country, province, city, district, street and number. */
    public String getAddrStr() {
        return country + province + city + district + street + streetNumber;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
