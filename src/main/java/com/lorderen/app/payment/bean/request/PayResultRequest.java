/*
 * Queries the payment result for one order id, with client type and version preset; Lombok @Data
 * generates accessors and equality.
 */
package com.lorderen.app.payment.bean.request;

import lombok.Data;

@Data
public class PayResultRequest {

    private String orderId;
    //客户端类型
    private String clientType = "Android";

    //当前版本号
    private String payClientVersion = "1.1";

    public boolean canEqual(Object o) {
        return o instanceof PayResultRequest;
    }
}
