package com.alipay.mobilelbs.rpc.geo.req;

/**
 * Stand-in for the mPaaS LBS geocode model (not served): the fields MPPBConverter fills.
 */
public class ReGeocodeRequestPB {
    public Integer areaLevel;
    public Double latitude;
    public Double longitude;
}
