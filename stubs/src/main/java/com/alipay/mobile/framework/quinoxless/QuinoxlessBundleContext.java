package com.alipay.mobile.framework.quinoxless;

import android.app.Application;
import android.content.res.Resources;

import com.alipay.mobile.framework.BundleContext;

/**
 * Stand-in for the mPaaS quinoxless bundle context (not served): every bundle's resources are the application's,
 * as all of them are packed in the one APK.
 */
public class QuinoxlessBundleContext implements BundleContext {
    private final Application mApplication;

    public QuinoxlessBundleContext(Application application) {
        mApplication = application;
    }

    @Override
    public Resources getResourcesByBundle(String bundleName) {
        return mApplication.getResources();
    }
}
