package com.alipay.mobile.map.model.geocode;

/**
 * Stand-in for the mPaaS reverse-geocode model (not served): the values MPPBConverter sets.
 */
public class StreetNumber {
    private String street;
    private String number;

    public void setStreet(String street) {
        this.street = street;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
