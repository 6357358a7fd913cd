/*
 * Stores the reverse-geocode values given through setters, keeping the passed StreetNumber and the
 * PoiItem, RegeocodeRoad and Crossroad lists as given. The boxed chineseMainLand and china fields
 * stay null until set. This stub has no getters, so nothing reads these values back.
 */
package com.alipay.mobile.map.model.geocode;

import java.util.List;

/**
 * Stand-in for the mPaaS reverse-geocode model (not served): the values MPPBConverter sets.
 */
public class ReGeocodeResult {
    private String city;
    private String cityCode;
    private String formatAddress;
    private String province;
    private String provinceAdCode;
    private String township;
    private String adcode;
    private String countryCode;
    private String country;
    private String citySimpleName;
    private String cityAdcode;
    private String district;
    private String districtAdcode;
    private Boolean chineseMainLand;
    private Boolean china;
    private StreetNumber streetNumber;
    private List<PoiItem> pois;
    private List<RegeocodeRoad> roads;
    private List<Crossroad> crossroads;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceAdCode(String provinceAdCode) {
        this.provinceAdCode = provinceAdCode;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCitySimpleName(String citySimpleName) {
        this.citySimpleName = citySimpleName;
    }

    public void setCityAdcode(String cityAdcode) {
        this.cityAdcode = cityAdcode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictAdcode(String districtAdcode) {
        this.districtAdcode = districtAdcode;
    }

    public void setChineseMainLand(Boolean chineseMainLand) {
        this.chineseMainLand = chineseMainLand;
    }

    public void setChina(Boolean china) {
        this.china = china;
    }

    public void setStreetNumber(StreetNumber streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setPois(List<PoiItem> pois) {
        this.pois = pois;
    }

    public void setRoads(List<RegeocodeRoad> roads) {
        this.roads = roads;
    }

    public void setCrossroads(List<Crossroad> crossroads) {
        this.crossroads = crossroads;
    }
}
