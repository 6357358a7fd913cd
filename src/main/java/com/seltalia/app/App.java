package com.seltalia.app;

import android.app.Application;

import com.alipay.mobile.nebula.provider.H5JSApiPermissionProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.amap.api.location.AMapLocationClient;
import com.kongzue.dialogx.DialogX;
import com.lorderen.app.payment.open.Payment;
import com.lorderen.app.tracking.sdk.open.TrackInsideManager;
import com.mpaas.core.MPInitParam;
import com.mpaas.core.impl.MPInit;
import com.mpaas.mps.adapter.api.MPPush;
import com.seltalia.app.constant.Constant;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.seltalia.app.activity.h5.jsapipermission.H5JSApiPermissionProviderImpl;
import com.seltalia.app.activity.h5.plugin.MapPlugin;
import com.seltalia.app.activity.h5.plugin.PayPlugin;
import com.seltalia.app.activity.h5.plugin.SmileVerifyPlugin;
import com.seltalia.app.activity.h5.plugin.UserPlugin;

/**
 * Starts the framework (mPaaS) and the libraries before any screen opens.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that the later calls can use the utilcode helpers.
        com.blankj.utilcode.util.Utils.init(this);
        // 高德定位：隐私合规，须在创建 AMapLocationClient 之前告知并同意
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // The H5 provider and the plugins are registered in the init callback, after mPaaS has
        // finished initialising.
        MPInit.getInstance().init(this, MPInitParam.obtain().setCallback(() -> {
            // H5 容器：JSAPI 权限校验，以及所有页面（含小程序）都可用的插件
            H5Utils.setProvider(H5JSApiPermissionProvider.class.getName(), new H5JSApiPermissionProviderImpl());
            MPNebula.registerH5Plugin(UserPlugin.class.getName(), "", "page", UserPlugin.ACTION_NAMES);
            MPNebula.registerH5Plugin(SmileVerifyPlugin.class.getName(), "", "page", SmileVerifyPlugin.ACTIONS);
            MPNebula.registerH5Plugin(PayPlugin.class.getName(), "", "page", PayPlugin.ACTIONS);
            MPNebula.registerH5Plugin(MapPlugin.class.getName(), "", "page", MapPlugin.ACTIONS);
        }));
        // Push: the device token goes to PushMsgService, which UserUtils binds to the user at login
        MPPush.init(this);
        // Tracking: events go to the track.url setting, on every network type (255)
        TrackInsideManager.getInstance().init(this, Constant.getTrackUrl(), getPackageName(), "Android", 255, false);
        // Initialised here so that dialogs work from the first screen.
        DialogX.init(this);
        Payment.getInstance().init(this);
    }
}
