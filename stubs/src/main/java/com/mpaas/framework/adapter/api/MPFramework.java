package com.mpaas.framework.adapter.api;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Stand-in for the mPaaS framework adapter (not served): looks a service up in the micro-application context.
 */
public class MPFramework {
    public static Object getExternalService(String interfaceName) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(interfaceName);
    }
}
