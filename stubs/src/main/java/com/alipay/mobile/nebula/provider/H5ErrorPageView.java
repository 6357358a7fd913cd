/** Stand-in for the Nebula error-page provider contract (not served): told about a page's load errors. */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;

public interface H5ErrorPageView {

    boolean enableShowErrorPage();

    void errorPageCallback(H5Page h5Page, APWebView webView, String failUrl, int errorCode, String errorDesc, String resourceType);
}
