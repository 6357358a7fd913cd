/*
 * Holds one payment channel option as a plain data object whose accessors Lombok's @Data
 * generates; unlike CouponResponse, it does not implement Serializable.
 */
package com.lorderen.app.payment.bean.response;

import lombok.Data;

@Data
public class PayChannelsResponse {

    //渠道名称
    private String channelName;
    //渠道code
    private String channelCode;
    //支付类型
    private String payType;
    private String param1;
    //图标
    private int icon;
    //是否选中
    private boolean isSel;
    //是否可用
    private boolean canUse;
    private int viewType;
    private String productCode;

}
