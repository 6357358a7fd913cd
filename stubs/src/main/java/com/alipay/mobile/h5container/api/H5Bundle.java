/** Stand-in for the Nebula H5 container's start bundle (not served): carries the page's start params ("url", "appId", "page"). */
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

public class H5Bundle {

    private Bundle params;

    public void setParams(Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }
}
