package com.alipay.mobilelbs.rpc.geo.resp;

/**
 * Stand-in for the mPaaS LBS geocode model (not served): the fields MPPBConverter fills.
 */
public class RoadPB {
    public String direction;
    public String id;
    public String name;
    public Double distance;
    public Double latitude;
    public Double longitude;
}
