/** Stand-in for the Nebula H5 container service (not served): creates H5 pages; the framework maps it to H5ServiceImpl. */
package com.alipay.mobile.h5container.service;

import android.app.Activity;

import com.alipay.mobile.framework.service.ExternalService;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;

public abstract class H5Service extends ExternalService {

    public abstract H5Page createPage(Activity activity, H5Bundle bundle);
}
