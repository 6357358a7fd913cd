/*
 * Holds one coupon entry as a Serializable data object; Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString, and isSel starts false until the client selects the
 * coupon.
 */
package com.lorderen.app.payment.bean.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class CouponResponse implements Serializable {

    private String flowId;
    private String couponName;
    private String couponCode;
    private long amount;
    private String couponType;
    private long activeTime;
    private long expiryTime;
    private String imgUrl;
    private boolean canUse;
    private String disableReason;
    //本地判断是否选中
    private boolean isSel = false;

    private int position;

    private int viewType;
}
