/*
 * Shares content to WeChat chats or Moments through the WeChat open SDK. share stores the share
 * type and listener in fields and calls request. request registers the app and stops with a toast
 * and a listener error if WeChat is missing or too old. Otherwise it takes one of three paths: a
 * text share when there are neither image bytes nor an image URL, an asynchronous load and
 * compression when only a URL is given, or doRequest at once when bytes are present. doRequest
 * fills in a default thumbnail when needed and then dispatches on the content type to an image,
 * mini program or web page message, each sent as a SendMessageToWX request.
 */
package com.alipay.android.shareassist.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.android.shareassist.utils.ShareIsNeedToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.common.ImageLoaderListener;
import com.alipay.mobile.framework.service.common.ImageLoaderService;
import com.alipay.mobile.share.ui.O;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class WeixinApi {
    public static       String  APP_ID          = "";
    public static       String  APP_SECRET      = "";
    /** 微信分享图片参数值 */
    public static       String  CONTENT_IMAGE   = "image";
    /** 微信分享小程序参数值 */
    public static       String  CONTENT_MINIPROGRAM     = "miniprogram";
    /** 微信小程序userName key，可通过ShareContent.setExtraInfo添加 */
    public static       String  KEY_MINIPROGRAM_USERNAME   = "userName";
    /** 微信小程序path key，可通过ShareContent.setExtraInfo添加 */
    public static       String  KEY_MINIPROGRAM_PATH       = "path";

    /**
     * Set by share and read only on request's error paths; calling request directly reuses
     * whatever an earlier share left here.
     */
    private             int     mShareType;
    private             ShareService.ShareActionListener mCallback;
    /**
     * A compressed image of 32768 bytes (32 KiB) or more is dropped and not used as the share
     * image.
     */
    private static final int  WEIXIN_SIZE            = 32768;
    /**
     * A bitmap whose raw pixel size is 2097152 bytes (2 MiB) or more is not compressed at all.
     */
    private static final int  MAX_SIZE               = 2097152;
    /**
     * 262144 bytes is 256 KiB; raw sizes above it are encoded at JPEG quality 33 instead of 100.
     */
    private static final int  LIMIT_SIZE               = 262144; // 超过这个大小时降低压缩质量

	/**
	 * The tag is the type followed by the current time in milliseconds, or the time alone when the
	 * type is null; two calls with the same type in the same millisecond give the same tag.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Sends the raw image bytes and the image URL together as one image object, with title and
	 * content as the caption; the scene is Moments when isTimeLine is true and a chat otherwise.
	 */
	private void doImageRequest(IWXAPI api, ShareContent content,boolean isTimeLine) {
		WXImageObject image = new WXImageObject();
		image.imageData = content.getImage();
		image.imagePath = content.getImgUrl();

		WXMediaMessage msg = new WXMediaMessage(image);
		msg.title = content.getTitle();
		msg.description = content.getContent();

		Map<String, Object> extraInfo = content.getExtraInfo();
		if (extraInfo != null) {
			Object thumbObj = extraInfo.get("thumbData");
			if (thumbObj != null) {
				// A thumbData value of another type throws ClassCastException, which is swallowed,
				// so the message goes out without a thumbnail.
				try {
					msg.thumbData = (byte[]) thumbObj;
				} catch (Exception ignore) {
				}
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

    /**
     * 小程序分享
     */
    private void doMiniprogramShare(IWXAPI api, ShareContent content) {
        // Without extra info there is no user name or path, so nothing is sent and the listener is
        // not told.
        Map<String, Object> extraInfo = content.getExtraInfo();
        if (null == extraInfo) {
            return;
        }

        // A non-String value under either key throws ClassCastException out of this method.
        String userName = (String) extraInfo.get(KEY_MINIPROGRAM_USERNAME);
        String path     = (String) extraInfo.get(KEY_MINIPROGRAM_PATH);
        String title    = content.getTitle();
        // The content URL becomes the mini program's web page URL, and the image bytes below
        // become its thumbnail.
        String contents = content.getUrl();
        String des      = content.getContent();
        final byte[] data = content.getImage(); // 图片的byte数组


        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = contents;
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = userName;
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = des;
        msg.thumbData = data;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Always sent to a chat; isTimeLine plays no part on this path.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

	private void doRequest(Context context, IWXAPI api, ShareContent content,
			boolean isTimeLine) {
		// The image is only filled when none is present: a byte[] under default_icon is used, and
		// any other value or a missing key falls back to the bundled icon. The caller's
		// ShareContent is changed in place and keeps this image afterwards.
		if (content.getImage() == null) {
			if (content.getExtraInfo() == null || !content.getExtraInfo()
					.containsKey("default_icon")) {
				content.setImage(getDefaultIcon(context));
			} else {
				Object defaultIcon = content.getExtraInfo()
						.get("default_icon");
				if (defaultIcon instanceof byte[]) {
					content.setImage((byte[]) defaultIcon);
				} else {
					content.setImage(getDefaultIcon(context));
				}
			}
		}

		String type = content.getContentType();
		// Type "image" goes to doImageRequest and "miniprogram" to the mini program path; null,
		// empty or any other type becomes a web page share.
		if (TextUtils.isEmpty(type) || !CONTENT_IMAGE.equals(type)) {
			if (CONTENT_MINIPROGRAM.equals(type)) {
				doMiniprogramShare(api, content);
			} else {
				doWebRequest(api, content, isTimeLine);
			}
		} else {
			doImageRequest(api, content, isTimeLine);
		}
	}

	/**
	 * Reached only when there is no image and no image URL; the content text serves as both the
	 * message body and its description.
	 */
	private void doTxtRequest(IWXAPI api, ShareContent content,
			boolean isTimeLine) {
		WXTextObject text = new WXTextObject();
		text.text = content.getContent();

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = text;
		msg.description = content.getContent();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}



    /**
     * Builds a link card: the content URL is the page, and the image bytes, default icon included,
     * become its thumbnail.
     */
    private void doWebRequest(IWXAPI api, ShareContent content,boolean isTimeLine) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = content.getUrl();

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = content.getTitle();
		msg.description = content.getContent();
		msg.thumbData = content.getImage();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = isTimeLine ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

    /**
     * Decodes the bundled share icon and re-encodes it as PNG; PNG is lossless, so the quality
     * value 100 has no effect.
     */
    private byte[] getDefaultIcon(Context context) {
        Bitmap def = BitmapFactory.decodeResource(context.getResources(), O.drawable.ap_def_share_icon);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        def.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * isTimeLine flag:
     * WXSceneSession  = 0;   //< 聊天界面
     * WXSceneTimeline = 1;   //< 朋友圈
     */
    public void request(final Context context, final ShareContent content,final boolean isTimeLine) {
        // A new API handle is created and registered on every request.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);

        if (!api.isWXAppInstalled()) {
            if(ShareIsNeedToast.isNeedToast(content)) {
                Toast.makeText(context, O.string.weixin_not_install, Toast.LENGTH_SHORT).show();
            }
            if (mCallback != null) {
                // The listener receives the share type stored by share and an uninstall message
                // with code 40501.
                mCallback.onException(mShareType,
                        new ShareException(context.getResources().getString(O.string.share_uninstall),
                                40501));
            }
            return;
        }

        // WeChat versions whose supported API level is below this threshold are rejected, and the
        // listener gets a ShareException with no message.
        if (api.getWXAppSupportAPI() < 0x21010001) {
            if(ShareIsNeedToast.isNeedToast(content)) {
                Toast.makeText(context, O.string.weixin_not_support_api, Toast.LENGTH_SHORT).show();
            }
            if (mCallback != null) {
                mCallback.onException(mShareType, new ShareException());
            }
            return;
        }

        byte [] iconByte   = content.getImage();
        String  iconPath   = content.getImgUrl(); // 获取到图片的url

        if (iconByte == null) {
            if (TextUtils.isEmpty(iconPath)) {
                doTxtRequest(api, content, isTimeLine);
                return;
            } else {
                // 首先，先去加载出bitmap，对bitmap进行压缩。
                try {
                    // The image loads asynchronously and the share is sent from the listener, so
                    // request returns before anything is shared; if the service lookup or
                    // startLoad throws, the exception is swallowed and neither a share nor a
                    // listener call follows.
                    ImageLoaderService service = (ImageLoaderService)LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                            .findServiceByInterface(ImageLoaderService.class.getName());
                    service.startLoad("BANK_ICON", null, iconPath, new ImageLoaderListener() {
                        @Override
                        public void onPreLoad(String afsId) {}
                        @Override
                        public void onProgressUpdate(String afsId, double percent) {}
                        @Override
                        public void onCancelled(String afsId) {}
                        @Override
                        public void onPostLoad(String afsId, Bitmap bigBitmap) {
                            Bitmap resizeBitmap = bigBitmap;
                            if(null != resizeBitmap) {
                                // Raw size is height times bytes per row: a 300×400 ARGB_8888
                                // bitmap has 1200 bytes per row and 480000 bytes in total, which
                                // is under MAX_SIZE but over LIMIT_SIZE, so it is compressed at
                                // quality 33.
                                int bmpByte = resizeBitmap.getHeight() * resizeBitmap.getRowBytes();
                                if(bmpByte < MAX_SIZE){
                                    // 做一次质量压缩
                                    int quality = 100;
                                    if(bmpByte > LIMIT_SIZE){
                                    	quality = 33;
                                    }

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                                    byte[] bitmapByte =  baos.toByteArray();
                                    LoggerFactory.getTraceLogger().info("WeixinApi", "size=" + bitmapByte.length/1024);
                                    // Only a result under 32768 bytes replaces the image;
                                    // otherwise the image stays null and doRequest puts in the
                                    // default icon.
                                    if (bitmapByte.length < WEIXIN_SIZE) {
                                        content.setImage(baos.toByteArray());
                                    }
                                }
                            }
                            doRequest(context, api, content, isTimeLine);
                        }
                        @Override
                        public void onFailed(String afsId, int errCode, String errMsg) {
                            // A failed load still goes on to share, with the default icon filled
                            // in by doRequest.
                            doRequest(context, api, content, isTimeLine);
                        }
                    }, -1, -1);
                } catch (Exception e) {
                }
            }
        } else {
            // Image bytes given directly are sent as they are, with no size check or compression.
            doRequest(context, api, content, isTimeLine);
        }
    }

	public void share(Context context, ShareContent shareParams,
			boolean isTimeLine, ShareService.ShareActionListener loginCallback,
			int shareType) {
		// Both fields must be set before request runs, because its error paths report through
		// them.
		mShareType = shareType;
		mCallback = loginCallback;
		request(context, shareParams, isTimeLine);
	}
}
