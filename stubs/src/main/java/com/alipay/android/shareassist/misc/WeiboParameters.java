/** Stand-in for the share bundle's Weibo request parameters (not here). */
package com.alipay.android.shareassist.misc;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }
}
