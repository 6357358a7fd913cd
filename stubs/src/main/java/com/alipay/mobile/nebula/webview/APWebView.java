/** Stand-in for the Nebula web view contract (not served): the WebView calls the app makes on a page's view. */
package com.alipay.mobile.nebula.webview;

import android.graphics.Picture;

public interface APWebView {

    void loadUrl(String url);

    void loadData(String data, String mimeType, String encoding);

    boolean canGoBack();

    void goBack();

    String getTitle();

    void destroy();

    void setVerticalScrollBarEnabled(boolean enabled);

    Picture capturePicture();
}
