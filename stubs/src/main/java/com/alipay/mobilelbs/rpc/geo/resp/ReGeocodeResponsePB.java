package com.alipay.mobilelbs.rpc.geo.resp;

import java.util.List;

/**
 * Stand-in for the mPaaS LBS geocode model (not served): the fields MPPBConverter fills.
 */
public class ReGeocodeResponsePB {
    public String formatAddress;
    public String info;
    public Integer status;
    public List<POIPB> pois;
    public List<RoadPB> roads;
    public List<RoadInterPB> roadInters;
    public ReGeocodePB regeocode;
}
