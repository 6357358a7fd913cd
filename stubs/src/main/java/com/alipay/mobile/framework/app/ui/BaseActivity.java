package com.alipay.mobile.framework.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.MicroApplication;

/**
 * Stand-in for the mPaaS framework activity base (not served): gives the micro-application context and the
 * micro-application that started the activity (or the top running one).
 */
public class BaseActivity extends Activity {
    protected MicroApplicationContext mMicroApplicationContext;
    protected MicroApplication mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMicroApplicationContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        mApp = mMicroApplicationContext.findAppById(getIntent().getStringExtra(MicroApplicationContext.EXTRA_APP_ID));
        if (mApp == null) {
            mApp = mMicroApplicationContext.findTopRunningApp();
        }
    }

    public void toast(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }
}
