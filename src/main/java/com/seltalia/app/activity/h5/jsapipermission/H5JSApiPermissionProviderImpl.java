/*
 * Answers the container's JS API permission checks. A domain check passes only for https URLs
 * whose host is exactly app.example. The per-API check always fails.
 */
package com.seltalia.app.activity.h5.jsapipermission;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.nebula.provider.H5JSApiPermissionProvider;
import com.seltalia.app.util.MPLogUtils;

public class H5JSApiPermissionProviderImpl implements H5JSApiPermissionProvider {

    /*
     * 判断当前是否有URL指定的域名的权限
     */
    @Override
    public boolean hasDomainPermission(String apiName, String url) {
        MPLogUtils.debugWithTag("H5JSApiPermissionProviderImpl","hasDomainPermission");
        String host;
        String scheme;
        Uri uri = Uri.parse(url);
        host = uri.getHost();
        scheme = uri.getScheme();

        // Both comparisons are exact and case-sensitive, and apiName plays no part.
        boolean isOurDomain = !TextUtils.isEmpty(host) && host.equals("app.example") && "https".equals(scheme);

        return isOurDomain;
    }

    /*
     * 判断当前是否有URL指定的域名+api执行的权限
     */
    @Override
    public boolean hasThisPermission(String apiName, String url) {
        // Denies every API on every URL, whatever apiName is.
        return false;
    }
}
