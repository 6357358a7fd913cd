package com.alipay.mobile.framework.service;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Stand-in for the mPaaS service base (not served): a service sees the launcher's micro-application context.
 */
public abstract class MicroService {
    public MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }
}
