/*
 * Tells the container to show an error page for every page and passes each load failure to the
 * activity that holds the page. That activity then switches to its own error view.
 */
package com.seltalia.app.activity.h5.errorpage;

import android.app.Activity;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5ErrorPageView;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.core.H5PageImpl;
import com.seltalia.app.MainActivity;
import com.seltalia.app.activity.h5.H5Activity;

public class H5ErrorPageViewImpl implements H5ErrorPageView {

    /*
     * 是否需要展示错误页面
     */
    @Override
    public boolean enableShowErrorPage() {
        // Returns true for every page, so errorPageCallback is always used.
        return true;
    }

    /*
     * 页面加载出错时回调，交由页面所在的H5Activity或首页（商城标签）展示错误页
     */
    @Override
    public void errorPageCallback(H5Page h5Page, APWebView webView, String failUrl, int errorCode, String errorDesc, String resourceType) {

        // Assumes the page is an H5PageImpl, so any other H5Page throws ClassCastException.
        // Activities other than H5Activity and MainActivity get no error page.
        Activity activity = ((H5PageImpl) h5Page).getActivity();

        // 调用H5界面函数切换错误页
        if (activity instanceof H5Activity) {
            ((H5Activity) activity).showErrorPage();
        } else if (activity instanceof MainActivity) {
            // 商城标签页中的页面
            ((MainActivity) activity).showErrorPage();
        }
    }
}
