/*
 * Holds the result of placing an order. It gives the amount still due, the channel fields and the
 * string a payment channel is launched with.
 */
package com.lorderen.app.payment.bean.response;

import java.io.Serializable;

import lombok.Data;

/**
 * 下单支付的返回；payAmount 为 0 时无需拉起支付渠道
 */
@Data
public class PayResponse implements Serializable {

    //需渠道支付的金额（分）
    private long payAmount;
    private String payChannel;
    private String realChannel;
    /**
     * May be null; the channel string sits inside it as orderStr.
     */
    private ExtraParams extraParams;

    @Data
    public static class ExtraParams implements Serializable {
        //渠道支付串
        private String orderStr;
    }
}
