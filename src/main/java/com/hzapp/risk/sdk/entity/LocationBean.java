package com.hzapp.risk.sdk.entity;

/**
 * City found by an IP lookup: the city name and its city (ad) code.
 */
public class LocationBean {
    private String city;
    private String cityCode;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        return "LocationBean{city=" + city + ", cityCode=" + cityCode + "}";
    }
}
