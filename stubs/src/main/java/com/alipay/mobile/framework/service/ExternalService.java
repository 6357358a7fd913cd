package com.alipay.mobile.framework.service;

import android.os.Bundle;

/**
 * Stand-in for the mPaaS external service base (not served): MicroApplicationContext calls onCreate(null) once
 * when it first creates the service.
 */
public abstract class ExternalService extends MicroService {
    public abstract void onCreate(Bundle params);

    public abstract void onDestroy(Bundle params);
}
