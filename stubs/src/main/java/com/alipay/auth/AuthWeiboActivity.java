package com.alipay.auth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the mPaaS Weibo sign-in screen (not served), which ShareService.AuthWeibo opens when no saved
 * session is valid: no sign-in service here, so it closes at once and the AuthWeiboListener is not called.
 */
public class AuthWeiboActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
