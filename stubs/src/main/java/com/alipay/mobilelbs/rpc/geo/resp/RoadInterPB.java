package com.alipay.mobilelbs.rpc.geo.resp;

/**
 * Stand-in for the mPaaS LBS geocode model (not served): the fields MPPBConverter fills.
 */
public class RoadInterPB {
    public String direction;
    public String firstId;
    public String firstName;
    public String secondId;
    public String secondName;
    public Double distance;
    public Double latitude;
    public Double longitude;
}
