/** Stand-in for the Nebula H5 container's bridge context (not served): answers one JS call and gives the page's activity. */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {

    void sendBridgeResult(JSONObject result);

    Activity getActivity();
}
