/*
 * Serializable auth result holding a code and a message, with accessors generated by Lombok.
 */
package com.lorderen.app.payment.open;

import java.io.Serializable;

import lombok.Data;

/**
 * 鑑權結果：9999 成功，2000 失敗
 */
@Data
public class AuthResultVO implements Serializable {

    private int code;
    private String msg;
}
