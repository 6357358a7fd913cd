package com.lorderen.app.payment.open;

import lombok.Data;

/**
 * Input for Payment.openPayActivity; only orderId is required there.
 */
@Data
public class ParamVO {

    //授權碼
    private String authCode;
    /**
     * 接入方訂單號
     */
    private String orderId;
    //微信加密數據
    private String encryptedData;
    //微信 iv
    private String wxIv;
    //業務模版號
    private String templateCode;
}
