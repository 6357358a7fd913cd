/*
 * A no-op implementation of IExternalPushProxy: init does nothing, and getType and processMessage
 * both return null whatever they are given.
 */
package com.alipay.pushsdk.v2;

import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;

public class EmptyExternalPushProxy implements IExternalPushProxy{

    @Override
    public void init() {
    }

    @Override
    public PushOsType getType() {
        return null;
    }

    @Override
    public NotifierInfo processMessage(Intent intent) {
        return null;
    }
}
