/*
 * Holds one instant-discount activity, with an amount in fen and a local selected flag.
 */
package com.lorderen.app.payment.bean.response;

import java.io.Serializable;

import lombok.Data;

/**
 * 立减优惠活动
 */
@Data
public class DiscountResponse implements Serializable {

    private String activityId;
    private String activityName;
    private String roundId;
    //优惠金额（分）
    private long amount;
    //本地判断是否选中
    private boolean isSel = false;

    private int position;
}
