/** Stand-in for the mPaaS Weibo authorisation screen (not served): the Weibo app and API are not here, so it authorises nothing and closes. */
package com.alipay.auth;

import android.app.Activity;
import android.os.Bundle;

public class AuthWeiboActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
