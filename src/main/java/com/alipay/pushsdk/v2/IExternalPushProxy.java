package com.alipay.pushsdk.v2;

import android.content.Intent;

import com.alipay.pushsdk.data.NotifierInfo;
import com.alipay.pushsdk.data.PushOsType;

/**
 * A vendor push channel: set up once, names its type and turns a vendor message intent into the
 * notifier info to show (null when it has none).
 */
public interface IExternalPushProxy {

    void init();

    PushOsType getType();

    /**
     * Callers must handle a null result.
     */
    NotifierInfo processMessage(Intent intent);
}
