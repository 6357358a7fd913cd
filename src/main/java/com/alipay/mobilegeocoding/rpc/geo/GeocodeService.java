/*
 * Declares one remote call that takes a reverse-geocode request message and returns its response
 * message; the annotations attach an operation name and a sign check.
 */
package com.alipay.mobilegeocoding.rpc.geo;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobilegeocoding.rpc.geo.req.ReGeocodeRequestPB;
import com.alipay.mobilegeocoding.rpc.geo.resp.ReGeocodeResponsePB;

public interface GeocodeService {
    /*逆地理编码服务*/
    @OperationType("alipay.mobilegeocoding.geo.service.reverse")
    @SignCheck
    public ReGeocodeResponsePB reverseGeocode(ReGeocodeRequestPB request);
}
