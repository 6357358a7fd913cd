/**
 * Stand-in for the face verification SDK (not served; a camera and the vendor's service are not here).
 * getMetaInfos describes this device as JSON. verify captures nothing: it answers code 1000 with an empty face
 * material on the main thread, so the app goes on to its server query, where the server decides the result
 * (the material hash the app sends is then the MD5 of no bytes, d41d8cd98f00b204e9800998ecf8427e).
 */
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class ZIMFacade {

    ZIMFacade() {
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        meta.put("deviceType", "android");
        meta.put("manufacturer", Build.MANUFACTURER);
        meta.put("model", Build.MODEL);
        meta.put("osVersion", Build.VERSION.RELEASE);
        meta.put("sdkInt", Build.VERSION.SDK_INT);
        meta.put("appName", context.getPackageName());
        return meta.toJSONString();
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ZIMResponse response = new ZIMResponse();
            response.code = 1000;
            response.bitmap = new byte[0];
            response.reason = "";
            response.msg = "verify done on the device, certifyId " + certifyId;
            callback.response(response);
        });
    }
}
