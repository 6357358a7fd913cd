/** Stand-in for the face verification SDK's callback (not served). */
package com.alipay.face.api;

public interface ZIMCallback {

    boolean response(ZIMResponse response);
}
