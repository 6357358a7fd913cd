/*
 * Helpers that stamp a status code into a JSON result and send it to the H5 page through the
 * bridge context. The WithData methods write JSCode as 1000 for success or 2000 for failure into
 * the caller's object, overwriting any JSCode it already held, and the plain variants send a fresh
 * object holding only that code.
 */
package com.seltalia.app.activity.h5.plugin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;

public class PluginUtils {

    public static void sendSuccess(H5BridgeContext bridgeContext) {
        sendSuccessWithData(bridgeContext, new JSONObject());
    }

    public static void sendSuccessWithData(H5BridgeContext bridgeContext, JSONObject result) {
        result.put(PluginConstant.JS_CODE_KEY, PluginConstant.SUCCESS_CODE);
        bridgeContext.sendBridgeResult(result);
    }

    public static void sendFailure(H5BridgeContext bridgeContext) {
        sendFailureWithData(bridgeContext, new JSONObject());
    }

    public static void sendFailureWithData(H5BridgeContext bridgeContext, JSONObject result) {
        result.put(PluginConstant.JS_CODE_KEY, PluginConstant.FAILURE_CODE);
        bridgeContext.sendBridgeResult(result);
    }

   public static class PluginConstant {
       public static final String JS_CODE_KEY = "JSCode";
       /**
        * Same key name the plugins write literally as "JSMsg" for the message shown to the page.
        */
       public static final String JS_MSG_KEY = "JSMsg";
       public static final int SUCCESS_CODE = 1000;
       public static final int FAILURE_CODE = 2000;
   }

}
