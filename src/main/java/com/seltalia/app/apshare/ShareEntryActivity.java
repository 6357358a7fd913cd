/*
 * Receives the callback intent from the Alipay share SDK. On creation it builds an API object and
 * passes it the launching intent, with this activity as the handler. The SDK then calls onResp,
 * which toasts the returned error code and message.
 */
package com.seltalia.app.apshare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;

public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAPApi api = APAPIFactory.createZFBApi(getApplicationContext(), "YOUR_SHARE_APP_ID", false);
        api.handleIntent(this.getIntent(), this);
    }

    /**
     * Requests are ignored here; only responses produce visible output.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Toast.makeText(this, "Result Code:" + baseResp.errCode + " msg = " + baseResp.errStr, Toast.LENGTH_LONG).show();
    }
}
