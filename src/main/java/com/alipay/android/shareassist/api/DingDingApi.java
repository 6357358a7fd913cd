/*
 * Shares content through an IDDShareApi that share() creates on each call. share() stores the
 * context, listener and share type, checks that the app is installed and supports the API, and
 * then matches the content type case-insensitively to one of six builders. Each builder wraps one
 * message object in a DDMediaMessage and passes it to sendReq. A failed gate logs Share_Failure
 * with code 40501 and calls the listener. A null content type is logged with code 1003 without a
 * callback, and any exception during the sequence is caught and logged as an unknown error without
 * notifying the listener.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDZhiFuBaoMesseage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DingDingApi {

    public final static String TAG = "DingDingApi";
    /**
     * Holds the context from the latest share() call; doLocalImageRequest reads it for its toast.
     */
    public Context mContext = null;
	private IDDShareApi iddShareApi;
	private int mShareType;
	/**
	 * Passed to DDShareApiFactory on every share() call; it is static, so all instances share it.
	 */
	public  static String mAppid = "YOUR_DINGTALK_APP_ID";
	private ShareService.ShareActionListener mCallback;
	/**
	 * A null text logs and returns without sending; an empty string is still sent.
	 */
	private void doTextRequest(ShareContent shareContent)
	{

		String text = shareContent.getContent();
		if(text == null) {
			LoggerFactory.getTraceLogger().debug("share", "text == null");
			return;
		}
		// 初始化一个钉钉文本对象
		DDTextMessage textObject = new DDTextMessage();
		textObject.mText = text;
		
		// 用DDTextMessage初始化一个钉钉消息体
		DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = textObject;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;
        iddShareApi.sendReq(req);
	}

	/**
	 * The URL must be non-null, while a null title or content becomes an empty string. The image
	 * URL is always set as the thumbnail URL, and the byte thumbnail is decoded only when that URL
	 * is null or empty, so an image URL takes precedence over bytes.
	 */
	private void doUrlRequest(ShareContent shareContent)
	{
		String url = shareContent.getUrl();
		if(url == null) {
			LoggerFactory.getTraceLogger().debug("share", "url == null");
			return;
		}
		//初始化钉钉WebPage 类型消息
		DDWebpageMessage webPage = new DDWebpageMessage();
		webPage.mUrl = url;
		//使用webpage初始化一个钉钉消息体
		DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = webPage;
        
        String title = shareContent.getTitle();
        if(title == null) {
        	title = "";
        }
        msg.mTitle = title;
        
        String description = shareContent.getContent();
        if(description == null) {
        	description = "";
        }
        msg.mContent = description;
        
        String picUrl = shareContent.getImgUrl();
		msg.mThumbUrl = picUrl;
		
        if(TextUtils.isEmpty(picUrl)) {
        	byte[] data = shareContent.getImage();
        	if(data != null) {
        		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        		msg.setThumbImage(bmp);
        	}
        }
        	        
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;
        iddShareApi.sendReq(req);
	}
	
	/**
	 * The URL is not checked here, so a null URL goes into the message as is. The thumbnail comes
	 * only from the image bytes, and any image URL is ignored.
	 */
	private void doContactRequest(ShareContent shareContent)
	{
		String url = shareContent.getUrl();
		DDZhiFuBaoMesseage zhiFuBaoMesseage = new DDZhiFuBaoMesseage();
		zhiFuBaoMesseage.mUrl = url;
		DDMediaMessage msg = new DDMediaMessage();
		msg.mMediaObject = zhiFuBaoMesseage;
		
		String title = shareContent.getTitle();
        if(title == null) {
        	title = "";
        }
        msg.mTitle = title;
        
        String description = shareContent.getContent();
        if(description == null) {
        	description = "";
        }
        msg.mContent = description;
        
        byte[] data = shareContent.getImage();
    	if(data != null) {
    		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
    		msg.setThumbImage(bmp);
    	}
		
		SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;
        iddShareApi.sendReq(req);
	}
	
	
	/**
	 * Missing bytes are logged and nothing is sent. The decoded bitmap is recycled as soon as the
	 * image message has been constructed from it.
	 */
	private void doByteImageRequest(ShareContent shareContent)
	{	
		DDImageMessage imgObj = null;
		Bitmap bmp = null;
		byte[] data = shareContent.getImage();
		if(data != null) {
			bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			imgObj = new DDImageMessage(bmp);
            if(bmp != null) {
            	bmp.recycle();
            }
		} else {
			LoggerFactory.getTraceLogger().debug("share", "img == null");
			return;
		}
		DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = imgObj;
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;
        iddShareApi.sendReq(req);
	}
	
	/**
	 * Sends the image by reference to its URL without fetching it; a null image URL is logged and
	 * nothing is sent.
	 */
	private void doOnlineImageRequest(ShareContent shareContent)
	{
		String url = shareContent.getImgUrl();
		if(url == null) {
			LoggerFactory.getTraceLogger().debug("share", "imgUrl == null");
			return;
		}
		DDImageMessage imageObject = new DDImageMessage();  
		imageObject.mImageUrl = url;
		
		DDMediaMessage msg = new DDMediaMessage();
		msg.mMediaObject = imageObject;
		
		SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;
        iddShareApi.sendReq(req);
	}
	
	/**
	 * Depends on mContext, which share() sets before dispatch. If the path names no existing file,
	 * a long toast shows the path, the path is logged, and nothing is sent.
	 */
	private void doLocalImageRequest(ShareContent shareContent)
    {		
		String path = shareContent.getLocalImageUrl();	
		if(path == null) {
			LoggerFactory.getTraceLogger().debug("share", "path == null");
			return;
		}
		File file = new File(path);
		if(!file.exists()){
			String tip = "no pic path = " + path;
            Toast.makeText(mContext, tip, Toast.LENGTH_LONG).show();
            LoggerFactory.getTraceLogger().debug("share", tip);
            return;
        }
		DDImageMessage imgObj = new DDImageMessage();
		imgObj.mImagePath = path;
		DDMediaMessage msg = new DDMediaMessage();
		msg.mMediaObject = imgObj;
		SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = msg;
        iddShareApi.sendReq(req);
    }

	/**
	 * A null context or content returns after a debug log only: no behavior event is recorded and
	 * the listener is not called.
	 */
	public void share(Context context, ShareContent shareContent, ShareService.ShareActionListener mCallback, int shareType)
	{
		if(context == null || shareContent == null) {
			LoggerFactory.getTraceLogger().debug("share", "context == null || shareContent == null");
			return;
		}
		String ContentType = shareContent.getContentType();
		Behavor behavor = new Behavor();
		behavor.setParam1("dingtalkSession");
		behavor.setParam2(ContentType == null ? "text" : ContentType);
		behavor.setBehaviourPro(BizType.SHARE.getDesc());
		Map<String, String> errorParams = new HashMap<String, String>();
		behavor.setExtParam(errorParams);
		try {
            mContext = context;
			this.mCallback = mCallback;
			mShareType = shareType;
			// Recreated on every call, with true as the third argument to the factory.
			iddShareApi = DDShareApiFactory.createDDShareApi(context, mAppid, true);
			boolean ddInstalled = iddShareApi.isDDAppInstalled();
			LoggerFactory.getTraceLogger().info(TAG, "ding ding app installed ?= " + ddInstalled);
			if(!ddInstalled) {
				// The toast here is shown unconditionally, unlike the ShareIsNeedToast-gated
				// toasts in ContactApi.
				Toast.makeText(context, com.alipay.mobile.share.ui.O.string.dingding_not_install, Toast.LENGTH_SHORT).show();
				behavor.setSeedID("Share_Failure");
				errorParams.put("errorCode", "40501");
				errorParams.put("errorMsg", "钉钉未安装");
				LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);	
				if(this.mCallback != null) {
					this.mCallback.onException(mShareType, new ShareException(context.getResources().getString(com.alipay.mobile.share.ui.O.string.share_uninstall), 40501));
				}
				LoggerFactory.getTraceLogger().debug("share", "dingding not install");
				return;
			}
			
			// Support is checked only after installation is confirmed; failure still uses error
			// code 40501, with a different message and a listener exception that has no text.
			boolean ddSupported = iddShareApi.isDDSupportAPI();
			LoggerFactory.getTraceLogger().info(TAG, "ding ding version supported ?= " + ddSupported);
			if(!ddSupported) {
				behavor.setSeedID("Share_Failure");
				errorParams.put("errorCode",  "40501");
				errorParams.put("errorMsg", "钉钉版本过低");
				LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);	
				Toast.makeText(context, com.alipay.mobile.share.ui.O.string.dingding_not_support_api, Toast.LENGTH_SHORT).show();
				if(this.mCallback != null) {
					this.mCallback.onException(mShareType, new ShareException());
				}
				LoggerFactory.getTraceLogger().debug("share", "dingding not support");
				return;
			}
			
			// A null type fails after both gates pass and gives the listener no callback, so
			// callers waiting on it hear nothing.
			if(ContentType == null) {
				behavor.setSeedID("Share_Failure");
				errorParams.put("errorCode",  "1003");
				errorParams.put("errorMsg", "ContentType 为空");
				LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);	
				return;
			}
			 // The match ignores case, so "URL" and "url" both match. Unmatched types send nothing
			 // but still fall through to the Share_Success log below.
			 if(ContentType.equalsIgnoreCase("text")) {
		        	doTextRequest(shareContent);
		        	LoggerFactory.getTraceLogger().info(TAG, "share text");
		        } else if(ContentType.equalsIgnoreCase("url")) {
		        	doUrlRequest(shareContent);
		        	LoggerFactory.getTraceLogger().info(TAG, "share url");
		        } else if(ContentType.equalsIgnoreCase("image_byte")) {
		        	doByteImageRequest(shareContent);
		        	LoggerFactory.getTraceLogger().info(TAG, "share image_byte");
		        } else if(ContentType.equalsIgnoreCase("image_url")) {
		        	doOnlineImageRequest(shareContent);
		        	LoggerFactory.getTraceLogger().info(TAG, "share image_url");
		        }else if(ContentType.equalsIgnoreCase("image_local")) {
		        	doLocalImageRequest(shareContent);
		        	LoggerFactory.getTraceLogger().info(TAG, "share image_local");
		        }else if(ContentType.equalsIgnoreCase("contact")) {
		        	doContactRequest(shareContent);
		        	LoggerFactory.getTraceLogger().info(TAG, "share contact");
		        }
			 // Success is recorded even when a builder returned early, for example on a null URL
			 // or a missing local file.
			 behavor.setSeedID("Share_Success");
			 LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
		} catch (Exception e) {
			behavor.setSeedID("Share_Failure");
			errorParams.put("errorCode", "1003");
			errorParams.put("errorMsg", "未知错误");
			LoggerFactory.getMpaasLogger().behavior(behavor, BizType.SHARE, null);
			LoggerFactory.getTraceLogger().error(TAG, "share fsiled : " + e.toString());	
		}
	}
}
