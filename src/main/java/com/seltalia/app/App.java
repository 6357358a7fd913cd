package com.seltalia.app;

import android.app.Application;

import com.kongzue.dialogx.DialogX;
import com.lorderen.app.payment.open.Payment;
import com.mpaas.core.MPInitParam;
import com.mpaas.core.impl.MPInit;

/**
 * Starts the framework (mPaaS) and the libraries before any screen opens.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        com.blankj.utilcode.util.Utils.init(this);
        MPInit.getInstance().init(this, MPInitParam.obtain());
        DialogX.init(this);
        Payment.getInstance().init(this);
    }
}
