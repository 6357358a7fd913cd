/**
 * Stand-in for the Nebula container activity (not served): shows one mini-app page. MPNebula.startApp puts
 * "appId" and the caller's params ("page", "url" ...) in the intent extras; they are the page's start params.
 * The title follows the page's title; back goes back in the page first.
 */
package com.alipay.mobile.nebulacore.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

import java.util.Collections;

public class H5Activity extends Activity {

    private H5PageImpl page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        H5Bundle bundle = new H5Bundle();
        bundle.setParams(getIntent().getExtras());
        page = new H5PageImpl(this, bundle);
        page.getPluginManager().register(Collections.<H5Plugin>singletonList(new H5SimplePlugin() {
            @Override
            public void onPrepare(H5EventFilter filter) {
                filter.addAction("h5PageReceivedTitle");
            }

            @Override
            public boolean handleEvent(H5Event event, H5BridgeContext context) {
                setTitle(event.getParam().getString("title"));
                return false;
            }
        }));
        FrameLayout root = new FrameLayout(this);
        root.addView(page.getContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        if (page.getWebView().canGoBack()) {
            page.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        page.getWebView().destroy();
        super.onDestroy();
    }
}
