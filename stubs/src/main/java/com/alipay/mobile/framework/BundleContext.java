package com.alipay.mobile.framework;

import android.content.res.Resources;

/**
 * Stand-in for the mPaaS bundle context (not served): gives the resources of a named bundle.
 */
public interface BundleContext {
    Resources getResourcesByBundle(String bundleName);
}
