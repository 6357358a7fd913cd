/** Stand-in for the Nebula H5 container's event (not served): an action with its JSON params. */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5Event {

    private final String action;
    private final JSONObject param;

    public H5Event(String action, JSONObject param) {
        this.action = action;
        this.param = param;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }
}
