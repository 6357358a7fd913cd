/*
 * Builds share requests and sends them through an IAPApi that share() creates anew on each call.
 * share() stores the listener and share type, then applies gates in order: the app must be
 * installed, location 0 needs API support, and location 1 needs a version code of at least 84.
 * Each failed gate logs a Share_Failure behavior event and notifies the listener. When every gate
 * passes and the content is non-null, it logs Share_Success and calls request(), which picks one
 * of three builders by content type. The builders read the api field, so request() must not run
 * before share() has set it.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APStockObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;

import java.util.HashMap;
import java.util.Map;

public class ContactApi 
{
	/**
	 * Passed as the app id to APAPIFactory.createZFBApi on every share() call; it is static, so
	 * one assignment affects all instances.
	 */
	public static String APP_ID = "";
	/**
	 * Assigned by share() and read by every request builder; it stays null until share() has run
	 * once.
	 */
	private IAPApi api;
	private int mShareType;
	private ShareService.ShareActionListener mCallback;
	
	/**
	 * Appends the current millis to the type, e.g. "webpage" at millis 123 gives "webpage123"; a
	 * null type yields just "123". Two calls in the same millisecond with the same type give equal
	 * ids.
	 */
	private String buildTransaction(String type) {  
        if(type == null) {
        	return String.valueOf(System.currentTimeMillis());
        } else {
        	return type + System.currentTimeMillis();
        }
    } 
	
	/**
	 * Copies URL, title, content, icon URL and image bytes into a web-page message. Location 1 or
	 * 0 maps to the same scene number; any other location leaves scene at the Req default.
	 */
	private void doUrlRequest(ShareContent shareContent, int location)
    {        	
        APWebPageObject webPage = new APWebPageObject();
        webPage.webpageUrl = shareContent.getUrl();
        APMediaMessage msg = new APMediaMessage();
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();
        msg.mediaObject = webPage;
        msg.thumbUrl = shareContent.getIconUrl();
        msg.thumbData = shareContent.getImage();
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = msg;
        req.transaction = buildTransaction("webpage");
        if(location == 1) {
        	req.scene = 1;
        } else if(location == 0) {
        	req.scene = 0;
        }
        api.sendReq(req);
    }
	
	/**
	 * Without extra info the method logs and sends nothing. Each stock field is copied only when
	 * its key maps to a non-null value, so absent keys keep the APStockObject defaults.
	 */
	private void doStockRequest(ShareContent shareContent, int location)
    {    
		HashMap<String, Object> info = shareContent.getExtraInfo();
		if(info == null) {
			LoggerFactory.getTraceLogger().debug("share", "info == null");
			return;
		}
		// A value of the wrong type, e.g. stockPrice stored as a Double or status stored as a
		// String, throws ClassCastException. It is caught below and only logged, so no request is
		// sent.
		try {
			APStockObject stock = new APStockObject();
			if(info.get("stockName") != null) {
        		stock.stockName = (String) info.get("stockName");
        	}
			if(info.get("stockCode") != null) {
        		stock.stockCode = (String) info.get("stockCode");
        	}
			if(info.get("stockPrice") != null) {
				stock.stockPrice = (String) info.get("stockPrice");
        	}		
			if(info.get("stockPriceChange") != null) {
				stock.stockPriceChange = (String) info.get("stockPriceChange");
        	}
			if(info.get("stockPriceChangeRatio") != null) {
				stock.stockPriceChangeRatio = (String) info.get("stockPriceChangeRatio");
        	}
			if(info.get("status") != null) {
				stock.status = (Integer)info.get("status");
			}
			stock.webUrl = shareContent.getUrl();

			APMediaMessage msg = new APMediaMessage();
			msg.mediaObject = stock;
			msg.thumbUrl = shareContent.getIconUrl();
			msg.thumbData = shareContent.getImage();
			SendMessageToZFB.Req req = new SendMessageToZFB.Req();
			req.message = msg;
			req.transaction = buildTransaction("stock");
			if(location == 1) {
	        	req.scene = 1;
	        } else if(location == 0) {
	        	req.scene = 0;
	        }		
			api.sendReq(req);		
		} catch (Exception e) {
			LoggerFactory.getTraceLogger().error("share", e.toString());
		}		
    }
	
	/**
	 * When there are no image bytes, img stays null and the request is still sent with that null
	 * media object.
	 */
	private void doByteImageRequest(ShareContent shareContent, int location)
    {     
        APImageObject img = null;
        byte[] data = shareContent.getImage();
        if(data != null) {
        	Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        	img = new APImageObject(bmp);
        	// This check only guards recycle(); if decoding fails, the null bitmap has already
        	// gone to the constructor above.
        	if(bmp != null) {
            	bmp.recycle();
            }
        }
        APMediaMessage msg = new APMediaMessage();
        msg.mediaObject = img;
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = msg;
        req.transaction = buildTransaction("image");
        if(location == 1) {
        	req.scene = 1;
        } else if(location == 0) {
        	req.scene = 0;
        }
        api.sendReq(req);
    }
	
    /**
     * The match is exact and case-sensitive. "image" and "image_byte" both go to the byte-image
     * builder, and any other type is dropped without a log entry. itemData must be non-null, since
     * its type is read first.
     */
    public void request(Context context, ShareContent itemData, int location)
    { 
        if(itemData.getContentType() == null) {
        	LoggerFactory.getTraceLogger().debug("share", "ContentType() == null");
        	return;
        }
        if(itemData.getContentType().equals("url")) {
        	doUrlRequest(itemData, location);
        	LoggerFactory.getTraceLogger().debug("share", "share url");
        } else if(itemData.getContentType().equals("stock")) {
        	doStockRequest(itemData, location);
        	LoggerFactory.getTraceLogger().debug("share", "share stock");
        } else if(itemData.getContentType().equals("image") || itemData.getContentType().equals("image_byte")) {
        	doByteImageRequest(itemData, location);
        	LoggerFactory.getTraceLogger().debug("share", "share image");
        }
    }
    
	public void share(Context context, ShareContent shareContent, ShareService.ShareActionListener mCallback, int shareType, int location) 
	{
		mShareType = shareType;
		this.mCallback = mCallback;
		api = APAPIFactory.createZFBApi(context, APP_ID, false);
		// When the app is not installed, a toast appears only if ShareIsNeedToast allows it. The
		// listener then gets a ShareException built from the share_uninstall string with code
		// 40501.
		boolean zfbAppInstalled = api.isZFBAppInstalled();
		boolean zfbSupportApi = false;
		boolean zfbSupportLife = false;
		// The map is attached to behavor by reference, so error entries put into it later still
		// show up in the logged event.
		Map<String, String> Params = new HashMap<String, String>();
		// Falls back to "text" for the behavior log when content or its type is null; a null
		// shareContent is rejected only later, after the app gates.
		String ContentType = "text";
		if(shareContent != null && shareContent.getContentType() != null) {
			ContentType = shareContent.getContentType();
		}			
		Behavor behavor = new Behavor();
		behavor.setParam1("alp");
		behavor.setParam2(ContentType);
		behavor.setBehaviourPro(BizType.SHARE.getDesc());
		behavor.setExtParam(Params);
		LoggerFactory.getTraceLogger().info("share", "isZFBInstalled = " + zfbAppInstalled);
		if(!zfbAppInstalled) {					
			if(ShareIsNeedToast.isNeedToast(shareContent)) {
				Toast.makeText(context, "分享失败，请先安装支付宝客户端", Toast.LENGTH_SHORT).show();
			}
			behavor.setSeedID("Share_Failure");
			Params.put("errorCode", "40501");
			Params.put("errorMsg", "支付宝客户端未安装");
			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);	
			if (this.mCallback != null)
			{
				this.mCallback.onException(mShareType, new ShareException(context.getResources().getString(com.alipay.mobile.share.ui.O.string.share_uninstall), 40501));
			}
			return;
		}
		zfbSupportApi = api.isZFBSupportAPI();
		LoggerFactory.getTraceLogger().info("share", "isZFBSupportApi = " + zfbSupportApi);

        // API support is required only for location 0. Location 1 is gated by the version check
        // below, and any other location skips both gates.
        if(location == 0) {
        	if(!zfbSupportApi) {
                if(ShareIsNeedToast.isNeedToast(shareContent)) {
                	Toast.makeText(context, "分享失败，支付宝客户端版本过低", Toast.LENGTH_SHORT).show();
                }
                behavor.setSeedID("Share_Failure");
    			Params.put("errorCode", "40501");
    			Params.put("errorMsg", "支付宝客户端版本过低");
    			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
				if (this.mCallback != null)
				{
					this.mCallback.onException(mShareType, new ShareException());
				}
                return;
        	}
        }
        
        // Version code 83 fails the location 1 gate, while 84 passes it.
        if(api.isZFBAppInstalled() && api.getZFBVersionCode() >= 84) {
        	zfbSupportLife = true;
        }
        LoggerFactory.getTraceLogger().info("share", "isZFBSupportLife = " + zfbSupportLife);

        if(location == 1) {
        	if(!zfbSupportLife) {
        		if(ShareIsNeedToast.isNeedToast(shareContent)) {
        			Toast.makeText(context, "分享失败，支付宝客户端版本过低", Toast.LENGTH_SHORT).show();
                }
        		behavor.setSeedID("Share_Failure");
    			Params.put("errorCode", "40501");
    			Params.put("errorMsg", "支付宝客户端版本过低");
    			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
				if (this.mCallback != null)
				{
					this.mCallback.onException(mShareType, new ShareException());
				} 
                return;
        	}
        }
        
        // A null content is reported with code 1003 only after the app gates pass, so a missing or
        // old app takes priority in the logged error.
        if(shareContent == null) {
			LoggerFactory.getTraceLogger().info("share", "shareParams == null");
			behavor.setSeedID("Share_Failure");
			Params.put("errorCode", "1003");
			Params.put("errorMsg", "分享参数为空");
			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);	
			if (this.mCallback != null)
			{
				this.mCallback.onException(mShareType, new ShareException());
			}
			return;
		} else {
			// Success is logged before request() runs, so an unmatched content type or a builder
			// that sends nothing still records Share_Success.
			behavor.setSeedID("Share_Success");
			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
			request(context, shareContent, location);			
		}		
	}
}
