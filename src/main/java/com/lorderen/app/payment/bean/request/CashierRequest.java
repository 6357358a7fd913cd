/*
 * Request for opening the cashier for an order. Lombok @Data supplies accessors, equals, hashCode
 * and toString, and client type and version come preset.
 */
package com.lorderen.app.payment.bean.request;

import lombok.Data;

/**
 * 收银台请求
 */
@Data
public class CashierRequest {

    private String orderId;
    private String payChannel;

    //收银台模板标识
    private String templateCode;

    //Android
    private String clientType = "Android";

    //当前版本号
    private String payClientVersion = "1.1";

    public boolean canEqual(Object o) {
        return o instanceof CashierRequest;
    }
}
