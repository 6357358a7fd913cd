/** Stand-in for the Nebula H5 container's page (not served): a WebView page with its plugin manager. */
package com.alipay.mobile.h5container.api;

import android.view.View;

import com.alipay.mobile.nebula.webview.APWebView;

public interface H5Page extends H5CoreNode {

    H5PluginManager getPluginManager();

    View getContentView();

    APWebView getWebView();
}
