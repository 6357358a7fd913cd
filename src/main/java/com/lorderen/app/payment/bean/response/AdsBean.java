/*
 * Holds one ad on the payment result page. Lombok's @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.lorderen.app.payment.bean.response;

import java.io.Serializable;

import lombok.Data;

/**
 * 支付结果页广告；type 0 普通广告，1 优惠卡券
 */
@Data
public class AdsBean implements Serializable {

    /**
     * Only 0 and 1 are named in the class comment.
     */
    private int type;
    private String title;
    private String desc;
    private String couponTitle;
    private String couponDesc;
    //卡券金额（分）
    private long couponAmount;
}
