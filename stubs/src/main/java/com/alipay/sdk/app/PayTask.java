package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay:alipaysdk-android is served, but it pays through the Alipay
 * app or Alipay's servers, a billing service that is not here; this class comes first on the class path). It never
 * pays: every order answers resultStatus 6001 (left without paying), and the order stays unpaid on the payment
 * server until a test marks it paid there.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Log.w("PayTask", "Alipay is not here, order not paid: " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
