package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.android.shareassist.utils.CallBackUtils;
import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.share.ui.O;

/**
 * Screen the QQ and QZone channels (512, 256) start with extras shareType, biz and ShareContent.
 * No QQ SDK is bundled with this app, so it reports the missing client (40501) and finishes.
 */
public class QQCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra this reports as 512; a QZone start must pass 256.
        int shareType = getIntent().getIntExtra("shareType", 512);
        ShareContent content = (ShareContent) getIntent().getSerializableExtra("ShareContent");
        // A missing ShareContent still toasts, since isNeedToast treats null as true.
        if (ShareIsNeedToast.isNeedToast(content)) {
            Toast.makeText(this, O.string.share_uninstall, Toast.LENGTH_SHORT).show();
        }
        CallBackUtils.onException(shareType, 40501);
        finish();
    }
}
