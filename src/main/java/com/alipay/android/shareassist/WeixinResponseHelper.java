/*
 * Turns a response from the Tencent open SDK into a log event and a listener call. receive creates
 * and registers an IWXAPI on first use, then passes the activity's current intent to it. The
 * attached handler's onResp logs the result through logShare, forwards it to the ShareService's
 * ShareActionListener with channel 8, and finishes the activity even when the response is null.
 */
package com.alipay.android.shareassist;

import android.app.Activity;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeixinResponseHelper {
	/**
	 * Application id used only when mApi is first created and registered, so it must be set before
	 * the first receive.
	 */
	public static String APP_ID = "";
	private IWXAPI mApi;

	/**
	 * Maps error codes to listener calls on channel 8. ERR_OK completes, ERR_USER_CANCEL gives
	 * code 1001, ERR_AUTH_DENIED gives 1002, and any other code gives 1003. Logging runs first, so
	 * results are logged even when no service or listener is registered.
	 */
	private void handleShare(BaseResp resp) {
		logShare(resp);
		ShareService shareService = (ShareService) LauncherApplicationAgent
				.getInstance()
				.getMicroApplicationContext()
				.getExtServiceByInterface(
						com.alipay.mobile.framework.service.ShareService.class
								.getName());
		if (null == shareService) {
			return;
		}
		ShareService.ShareActionListener shareActionListener = shareService
				.getShareActionListener();
		if (null == shareActionListener) {
			return;
		}
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			shareActionListener.onException(
					8,
					new ShareException("认证异常",
							1002));
			break;
		case BaseResp.ErrCode.ERR_OK:
			shareActionListener
					.onComplete(8);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			shareActionListener.onException(
					8,
					new ShareException("取消",
							1001));
			break;
		default:
			shareActionListener
					.onException(
							8,
							new ShareException(
									"分享异常",
									1003));
			break;
		}
	}

	/**
	 * Uses the same code split as handleShare. ERR_OK is marked Share_Success; every other code is
	 * Share_Failure with the matching error code and message.
	 */
	private void logShare(BaseResp resp) {
		Behavor behavor = new Behavor();
		behavor.setParam1("weixin");
		behavor.setBehaviourPro(BizType.SHARE.getDesc());
		Map<String, String> params = new HashMap<String, String>();
		behavor.setExtParam(params);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			behavor.setSeedID("Share_Failure");
			params.put("errorCode", "1002");
			params.put("errorMsg", "鉴权失败");
			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE,
					null);
			break;
		case BaseResp.ErrCode.ERR_OK:
			behavor.setSeedID("Share_Success");
			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE,
					null);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			behavor.setSeedID("Share_Failure");
			params.put("errorCode", "1001");
			params.put("errorMsg", "取消分享");
			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE,
					null);
			break;
		default:
			behavor.setSeedID("Share_Failure");
			params.put("errorCode", "1003");
			params.put("errorMsg", "未知错误");
			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE,
					null);
			break;
		}
	}

	public void receive(final Activity activity) {
		if (mApi == null) {
			// Each helper owns one IWXAPI, so each activity holding its own helper creates its own
			// API.
			mApi = WXAPIFactory.createWXAPI(activity, APP_ID, false);
			mApi.registerApp(APP_ID);
		}

		mApi.handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
			@Override
			public void onReq(BaseReq req) {
			}

			@Override
			public void onResp(BaseResp resp) {
				if (resp != null) {
					handleShare(resp);
				}

				// Finishing here also covers null responses. onReq leaves the activity open.
				activity.finish();
			}
		});
	}
}
