package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.Map;

/**
 * Stand-in for the mPaaS behaviour logger (not served): writes behaviour records to the log.
 */
public class MpaasLogger {
    public void behavior(Behavor behavor, BizType bizType, Map<String, String> extParams) {
        Log.i("Behavor", (bizType == null ? "" : bizType.getDesc()) + " " + behavor + (extParams == null ? "" : " " + extParams));
    }
}
