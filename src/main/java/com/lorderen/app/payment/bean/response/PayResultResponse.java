package com.lorderen.app.payment.bean.response;

import java.io.Serializable;

import lombok.Data;

/**
 * 支付结果；orderState: CREATED, PAY_WAIT, PAY_SUCCESS, PAY_FAILED, ORDER_CLOSED,
 * ORDER_REFUND_ALL, ORDER_REFUND_PART, ORDER_REFUND_FAILED
 */
@Data
public class PayResultResponse implements Serializable {

    private String orderId;
    /**
     * This is a plain string, not an enum. Compare it exactly with the names listed above.
     */
    private String orderState;
    private long orderAmount;
    private long payAmount;
    //立减优惠金额
    private long activityDiscountAmount;
    //优惠券金额
    private long couponDiscountAmount;
    private String realChannelName;
    //失败原因
    private String reason;
}
