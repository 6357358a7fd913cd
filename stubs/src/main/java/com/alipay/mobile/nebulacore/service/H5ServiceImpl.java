/** Stand-in for the Nebula H5 service implementation (not served): each page is an H5PageImpl on a real WebView. */
package com.alipay.mobile.nebulacore.service;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

public class H5ServiceImpl extends H5Service {

    @Override
    public H5Page createPage(Activity activity, H5Bundle bundle) {
        return new H5PageImpl(activity, bundle);
    }

    @Override
    public void onCreate(Bundle params) {
    }

    @Override
    public void onDestroy(Bundle params) {
    }
}
