/** Stand-in for the face verification SDK's result (not served): code (1000 = done on the device), face material, reason, message. */
package com.alipay.face.api;

public class ZIMResponse {

    public int code;
    public byte[] bitmap;
    public String reason;
    public String msg;
}
