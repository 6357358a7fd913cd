/*
 * Pay request for an order that carries a product code and mixPayList, a list of PayChannel
 * entries. Each entry names a pay type, real channel, amount and extra params, so one payment can
 * span several channels.
 */
package com.lorderen.app.payment.bean.request;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PayRequest implements Serializable {

    private String orderId;
    //产品编号
    private String productCode;
    private String thirdUseId;
    //客户端类型
    private String clientType = "Android";

    //当前版本号
    private String payClientVersion = "1.1";

    //混合类型
    private List<PayChannel> mixPayList;

    public boolean canEqual(Object o) {
        return o instanceof PayRequest;
    }

    /**
     * Lombok's generated equals calls canEqual on the other object, so an entry equals only
     * another PayChannel with matching fields.
     */
    @Data
    public static class PayChannel implements Serializable {

        private String payType;
        private String realChannel;
        //支付金额
        private long amount;
        //额外支付参数
        private String payInfoExtraParams;

        public boolean canEqual(Object o) {
            return o instanceof PayChannel;
        }
    }
}
