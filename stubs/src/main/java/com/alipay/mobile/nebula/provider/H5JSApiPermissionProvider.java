/** Stand-in for the Nebula JS API permission provider contract (not served): asked whether a page URL may call an action. */
package com.alipay.mobile.nebula.provider;

public interface H5JSApiPermissionProvider {

    boolean hasDomainPermission(String apiName, String url);

    boolean hasThisPermission(String apiName, String url);
}
