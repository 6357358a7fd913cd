/*
 * Receives the result of a share made through the Alipay share SDK and reports it back to the
 * host. Each launching or re-delivered intent is handed to a lazily built IAPApi. The SDK then
 * calls onResp, which logs a behaviour event and turns the response code into a call on the
 * ShareService's ShareActionListener with channel 16384. When a response is handled, the activity
 * finishes on every path.
 */
package com.alipay.android.shareassist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;

import java.util.HashMap;
import java.util.Map;

public class DefaultAlipayCallbackActivity extends Activity implements IAPAPIEventHandler
{
    /**
     * Application id passed to APAPIFactory only when getIapApi first builds the API. It must be
     * set before the first intent arrives, because changing it later does not rebuild an existing
     * mIapApi.
     */
    public static String APP_ID = "";

    /**
     * 支付宝Api
     */
    private IAPApi   mIapApi;

    /**
     * Records one behaviour event per response. Code 0 becomes Share_Success, -2 becomes
     * Share_Failure with error code 1001, and any other code becomes Share_Failure with 1003. The
     * params map is attached before the switch fills it, so the entries added there still travel
     * with the event.
     */
    private void logResp(BaseResp resp) {
        Behavor behavor = new Behavor();
        behavor.setParam1("alp");
        behavor.setBehaviourPro(BizType.SHARE.getDesc());
        Map<String,String> params = new HashMap<String,String>();
        behavor.setExtParam(params);
        switch (resp.errCode)
        {
            case 0:
                behavor.setSeedID("Share_Success");
                break;
            case -2:
                behavor.setSeedID("Share_Failure");
                params.put("errorCode", "1001");
                params.put("errorMsg", "用户取消");
                break;
            default:
                behavor.setSeedID("Share_Failure");
                params.put("errorCode", "1003");
                params.put("errorMsg", "未知错误");
                break;
        }
        LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
    }

    /**
     * Creates the API on the first call and reuses it for later intents of this activity instance.
     */
    public IAPApi getIapApi() {
        if (null == mIapApi) {
            mIapApi = APAPIFactory.createZFBApi(this, APP_ID, false);
        }
        return mIapApi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The SDK parses the intent and calls back onReq or onResp on this activity.
        getIapApi().handleIntent(intent, this);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        getIapApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
    }

    @Override
    public void onResp(BaseResp resp)
    {
        logResp(resp);
        // Without a registered ShareService or listener, the response is only logged and the
        // activity closes.
        ShareService shareService = (ShareService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(ShareService.class.getName());
        if(null == shareService)
        {
            finish();
            return;
        }
        ShareService.ShareActionListener listener = shareService.getShareActionListener();
        if(null == listener)
        {
            finish();
            return;
        }
        // Uses the same split as logResp. Code 0 completes; -2 is a cancel with code 1001. Any
        // other code, say -1, is an exception with code 1003 whose message carries errCode, errStr
        // and transaction.
        switch (resp.errCode)
        {
            case 0:
                listener.onComplete(16384);
                break;
            case -2:
                listener.onException(16384, new ShareException("取消", 1001));
                break;
            default:
                listener.onException(16384, new ShareException("error code = " + resp.errCode + ", error message = " + resp.errStr + ", transaction = " + resp.transaction, 1003));
                break;
        }
        finish();
    }

}
