package com.lorderen.app.payment.bean.request;

import lombok.Data;

/**
 * 鑑權请求
 */
@Data
public class AuthRequest {

    //用户授权码
    private String authCode;
    //租户号
    private String platCode;
}
