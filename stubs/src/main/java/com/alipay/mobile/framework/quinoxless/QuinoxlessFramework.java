package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.alipay.mobile.quinox.utils.ContextHolder;

/**
 * Stand-in for the mPaaS quinoxless switch (not served): records that the framework runs inside a plain application.
 */
public class QuinoxlessFramework {
    private static volatile boolean sQuinoxlessMode;

    public static void setQuinoxlessMode(Application application) {
        ContextHolder.setContext(application);
        sQuinoxlessMode = true;
    }

    public static boolean isQuinoxlessMode() {
        return sQuinoxlessMode;
    }
}
