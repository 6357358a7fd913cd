/*
 * Sends a minimal check-in over RPC containing only latitude, longitude and the business type as
 * the token, with all other request fields left unset. The checkIn call is synchronous and has no
 * try, so RPC exceptions reach the caller.
 */
package com.alipay.mobilelbs.biz.mpaas;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilegeocoding.rpc.checkin.UserCheckInService;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;

public class MPLocationReport {
    private RpcService rpcService() {
        return (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
    }

    public boolean report(double latitude, double longitude, String bizType) {
        RpcService rpcService = rpcService();
        UserCheckInService checkInService = rpcService.getRpcProxy(UserCheckInService.class);
        UserCheckInRequestPB requestPB = new UserCheckInRequestPB();
        requestPB.latitude = latitude;
        requestPB.longitude = longitude;
        requestPB.token = bizType;
        UserCheckInResponsePB resp = checkInService.checkIn(requestPB);
        // A null response and success false both produce false.
        if (resp != null && resp.success) {
            return true;
        }
        return false;
    }
}
