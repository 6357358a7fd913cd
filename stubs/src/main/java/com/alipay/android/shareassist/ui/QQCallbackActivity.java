/** Stand-in for the share bundle's QQ SDK callback screen (not here): the QQ SDK and app are not here, so it shares nothing and closes. */
package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.os.Bundle;

public class QQCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
