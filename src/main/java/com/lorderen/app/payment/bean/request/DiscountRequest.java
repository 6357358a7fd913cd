/*
 * Carries the order amount and order id to ask for merchant discounts. Lombok @Data generates
 * accessors and equality, and client type and version are preset.
 */
package com.lorderen.app.payment.bean.request;

import java.io.Serializable;

import lombok.Data;

/**
 * 商家优惠券列表
 */
@Data
public class DiscountRequest implements Serializable {
    //订单金额
    private long orderAmount;
    //订单标识
    private String orderId;
    //客户端类型
    private String clientType = "Android";

    //当前版本号
    private String payClientVersion = "1.1";

    public boolean canEqual(Object o) {
        return o instanceof DiscountRequest;
    }
}
