/** Stand-in for the share bundle's Weibo authorisation screen (not here): the Weibo app and API are not here, so it authorises nothing and closes. */
package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.os.Bundle;

public class WeiboAuthActivity extends Activity {
    public static String APP_ID = "";
    public static String APP_SECRET = "";
    public static String REDIRECT_URL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
