/*
 * Carries a share through the Weibo client and reports its answer to the share framework. onCreate
 * reads the extras, creates a WeiboNativeApi and starts the share with a listener that reports the
 * channel it is given and the exception's status code. The client's answer can come back through
 * onNewIntent or onActivityResult; both pass it to doCallback with this activity as the
 * WbShareCallback. Each reporting method finishes the activity, and onDestroy releases the
 * WeiboNativeApi.
 */
package com.alipay.android.shareassist.ui;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.shareassist.api.WeiboNativeApi;
import com.alipay.android.shareassist.utils.CallBackUtils;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Screen the Weibo channel (4) starts when the Weibo client is installed, with extras shareType,
 * biz and ShareContent: it hands the content to the Weibo client through WeiboNativeApi and
 * reports the client's answer (success, 1001 cancelled, 1003 failed), then finishes.
 */
public class WeiboCallbackActivity extends Activity implements WbShareCallback {
    private WeiboNativeApi mWeiboApi;
    /**
     * Kept because the WbShareCallback methods carry no channel; they report under the type read
     * from the intent.
     */
    private int mShareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 4, the Weibo channel.
        mShareType = getIntent().getIntExtra("shareType", 4);
        ShareContent content = (ShareContent) getIntent().getSerializableExtra("ShareContent");
        mWeiboApi = new WeiboNativeApi();
        // WeiboNativeApi needs a ContextWrapper whose base is this activity.
        mWeiboApi.share(new ContextWrapper(this), content, new ShareService.ShareActionListener() {
            @Override
            public void onComplete(int channel) {
                CallBackUtils.onSuccess(channel);
                finish();
            }

            @Override
            public void onException(int channel, ShareException e) {
                // The failure is reported by the exception's status code only, not by its message.
                CallBackUtils.onException(channel, e.getStatusCode());
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The answer may reach this activity as a new intent instead of an activity result, so
        // both paths go to doCallback.
        mWeiboApi.doCallback(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWeiboApi.doCallback(data, this);
    }

    @Override
    public void onComplete() {
        CallBackUtils.onSuccess(mShareType);
        finish();
    }

    @Override
    public void onError(UiError error) {
        CallBackUtils.onException(mShareType, 1003);
        finish();
    }

    @Override
    public void onCancel() {
        CallBackUtils.onException(mShareType, 1001);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WeiboNativeApi is released before the activity's own teardown.
        mWeiboApi.release();
        super.onDestroy();
    }
}
