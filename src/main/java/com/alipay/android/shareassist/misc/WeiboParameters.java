package com.alipay.android.shareassist.misc;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters of a Weibo API call, kept in insertion order; a null value is skipped.
 */
public class WeiboParameters {
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        // Skipping null keeps URLEncoder from getting null; an empty string is kept and encodes as
        // "key=".
        if (value != null) {
            // Adding an existing key replaces its value but keeps its first position.
            mParams.put(key, value);
        }
    }

    /**
     * The parameters as a UTF-8 form/query string, for example "uid=1&count=20".
     */
    public String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are both escaped, so a space becomes "+" and "&" becomes "%26".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
