/*
 * Receives WeChat's callback intents and hands each one to the SDK's IWXAPI, which calls back
 * onReq or onResp. An auth response becomes a WeChatLoginEvent on the default EventBus; requests
 * and other response types are ignored. The activity finishes in onCreate right after passing on
 * its intent, so it shows nothing. onNewIntent handles a later intent the same way, using the api
 * made in onCreate.
 */
package com.seltalia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltalia.app.event.MessageUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here after the user answers an auth request: the result goes to the login and
 * bind screens as a WeChatLoginEvent (the code on success, the reason otherwise).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // On success the event carries the auth code; otherwise it carries errStr, or a fixed
            // fallback message when errStr is null, so the boolean tells which one the string is.
            String code = success ? ((SendAuth.Resp) resp).code : (resp.errStr == null ? "授权失败" : resp.errStr);
            EventBus.getDefault().post(new MessageUtils.WeChatLoginEvent(success, code));
        }
    }
}
