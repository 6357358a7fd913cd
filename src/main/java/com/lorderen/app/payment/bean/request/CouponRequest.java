/*
 * Asks for the coupon list for an order amount and order id, with a canUse flag. Lombok @Data
 * generates accessors and equality, and client type and version are preset.
 */
package com.lorderen.app.payment.bean.request;

import java.io.Serializable;

import lombok.Data;

/**
 * 优惠券列表
 */
@Data
public class CouponRequest implements Serializable {

    private long orderAmount;
    private String orderId;
    //优惠券是否可用
    private boolean canUse;

    //客户端类型
    private String clientType = "Android";

    //当前版本号
    private String payClientVersion = "1.1";

    public boolean canEqual(Object o) {
        return o instanceof CouponRequest;
    }
}
