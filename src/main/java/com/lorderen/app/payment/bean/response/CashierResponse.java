/*
 * Holds the cashier data for one order, with amounts in fen and times in milliseconds. Lombok
 * @Data generates the accessors, and pays lists the channels the user can choose from.
 */
package com.lorderen.app.payment.bean.response;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 收银台信息；金额单位为分，时间为毫秒
 */
@Data
public class CashierResponse implements Serializable {

    private String orderId;
    private String orderTitle;
    private String merchantName;
    //订单金额
    private long orderAmount;
    //实付金额（本地按优惠计算）
    private long realCost;
    /**
     * createTime, currentTime and orderCloseTime share one millisecond clock, so differences
     * between them are durations.
     */
    private long createTime;
    //服务器当前时间
    private long currentTime;
    private long orderCloseTime;
    private String thirdUserId;
    private boolean canUseCoupon;
    private boolean canUseDiscount;
    //可用支付渠道
    private List<PayChannelsResponse> pays;
}
