package com.lorderen.app.payment.open;

import java.io.Serializable;

import lombok.Data;

/**
 * 支付結果：9999 成功，1000 失敗，1002 訂單超時，1003 取消支付，3001 參數錯誤
 */
@Data
public class PayResultVO implements Serializable {

    /**
     * Serializable so it can be passed as the Intent extra "data".
     */
    private int code;
    private String msg;
}
