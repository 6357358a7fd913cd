package com.seltalia.app;

import android.app.Application;

import com.kongzue.dialogx.DialogX;
import com.lorderen.app.payment.open.Payment;
import com.lorderen.app.tracking.sdk.open.TrackInsideManager;
import com.mpaas.core.MPInitParam;
import com.mpaas.core.impl.MPInit;
import com.mpaas.mps.adapter.api.MPPush;
import com.seltalia.app.constant.Constant;

/**
 * Starts the framework (mPaaS) and the libraries before any screen opens.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        com.blankj.utilcode.util.Utils.init(this);
        MPInit.getInstance().init(this, MPInitParam.obtain());
        // Push: the device token goes to PushMsgService, which UserUtils binds to the user at login
        MPPush.init(this);
        // Tracking: events go to the track.url setting, on every network type (255)
        TrackInsideManager.getInstance().init(this, Constant.getTrackUrl(), getPackageName(), "Android", 255, false);
        DialogX.init(this);
        Payment.getInstance().init(this);
    }
}
