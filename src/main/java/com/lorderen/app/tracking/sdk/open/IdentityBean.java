/*
 * Identity key-value pairs sent with login; LinkedHashMap keeps insertion order.
 */
package com.lorderen.app.tracking.sdk.open;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用户标识：登录时随登录事件一起上报的标识键值（如手机号、邮箱）。
 */
public class IdentityBean {

    public Map<String, String> identities = new LinkedHashMap<>();
}
