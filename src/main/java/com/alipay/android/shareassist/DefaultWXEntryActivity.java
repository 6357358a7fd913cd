/*
 * Hands each incoming intent, from onCreate or onNewIntent, to a lazily created
 * WeixinResponseHelper. The helper reads the intent from this activity and finishes it once a
 * response is handled.
 */
package com.alipay.android.shareassist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DefaultWXEntryActivity extends Activity {
	
	private WeixinResponseHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        if (mHelper == null) {
			mHelper = new WeixinResponseHelper();
		}
		mHelper.receive(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mHelper == null) {
			mHelper = new WeixinResponseHelper();
		}
		mHelper.receive(this);
    }
}
