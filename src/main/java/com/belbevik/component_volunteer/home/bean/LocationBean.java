/*
 * Holds a location as strings, with setters for every field but getters only for latitude and
 * longitude. Those two are the only values this class's methods return.
 */
package com.belbevik.component_volunteer.home.bean;

/** The last location fix, kept as JSON in MMKV "location_info". */
public class LocationBean {
    private String province;
    private String city;
    /**
     * Coordinates are stored as text, so callers must parse them before any arithmetic.
     */
    private String latitude;
    private String longitude;
    private String adCode;
    private String cityCode;
    private String country;
    private String district;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
