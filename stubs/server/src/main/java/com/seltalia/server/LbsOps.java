package com.seltalia.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The framework's LBS check-in (alipay.mobilegeocoding.service.checkIn, a facade of its own: the request is the
 * check-in itself and the reply is bare): a check-in with a position on the globe is kept in the state's
 * check-in list; one without is refused (success false, code 1001).
 */
public class LbsOps {

    private final State state;

    public LbsOps(State state) {
        this.state = state;
    }

    public void register(Gateway gateway) {
        gateway.registerPlain("alipay.mobilegeocoding.service.checkIn", (body, headers) -> checkIn(body));
    }

    JSONObject checkIn(JSONObject body) {
        Double latitude = body == null ? null : body.getDouble("latitude");
        Double longitude = body == null ? null : body.getDouble("longitude");
        JSONObject result = new JSONObject();
        if (latitude == null || longitude == null || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            result.put("success", false);
            result.put("code", 1001);
            result.put("message", "invalid position");
            return result;
        }
        JSONObject checkIn = HomeOps.pick(body, "latitude", "longitude", "token", "deviceModel", "timestamp");
        state.checkIns.add(checkIn);
        StubServer.log("check-in " + checkIn);
        result.put("success", true);
        result.put("code", 1000);
        return result;
    }
}
