/** Stand-in for the Alipay share SDK's reply (not served): 0 ok, -2 cancelled, else failed. */
package com.alipay.share.sdk.openapi;

public class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
}
