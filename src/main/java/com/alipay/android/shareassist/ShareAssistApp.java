/*
 * Runs as a micro application that sends a ShareContent to one of many share channels. The
 * lifecycle calls store the launch bundle in param. onStart reads share_type, biz and
 * share_content from it, wraps the top activity in a ShareContextWrapper and calls share. share
 * switches on the channel number and routes the content to a channel API class, a callback
 * activity, the clipboard, an ACTION_VIEW intent, or the contact and group listeners of
 * ShareService. Results go to the ShareActionListener fetched by initShareService. When no top
 * activity remains afterwards, the application destroys itself.
 */
package com.alipay.android.shareassist;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.alipay.android.shareassist.api.ContactApi;
import com.alipay.android.shareassist.api.DingDingApi;
import com.alipay.android.shareassist.api.LaiwangApi;
import com.alipay.android.shareassist.api.SmsApi;
import com.alipay.android.shareassist.api.WeixinApi;
import com.alipay.android.shareassist.ui.QQCallbackActivity;
import com.alipay.android.shareassist.ui.WeiboCallbackActivity;
import com.alipay.android.shareassist.ui.WeiboEditActivity;
import com.alipay.android.shareassist.utils.LoggerUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ContactShareListener;
import com.alipay.mobile.common.share.GroupShareListener;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.share.ui.O;
import com.sina.weibo.sdk.WbSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class ShareAssistApp extends ActivityApplication {

	private static final String TAG = "ShareAssistApp";

	/**
	 * Key under which the channel number is stored in the content's extra info for contact shares.
	 */
	private static final String SHARESCENCE = "ShareScene";

	/**
	 * Bundle from the latest onCreate, onRestart or onDestroy. onStart does nothing while it is
	 * null.
	 */
	private Bundle param;
	private ShareService.ShareActionListener mShareActionListener;
	
	/**
	 * Refreshes mShareActionListener on every start. When the service is missing, the previous
	 * listener, or null, is kept.
	 */
	private void initShareService(){
		ShareService shareService = (ShareService) LauncherApplicationAgent
				.getInstance()
				.getMicroApplicationContext()
				.getExtServiceByInterface(
						com.alipay.mobile.framework.service.ShareService.class
								.getName());
		if (null != shareService) {
			mShareActionListener = shareService.getShareActionListener();
		} 
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		param = bundle;
	}
	
	@Override
	public void onDestroy(Bundle bundle) {
		param = bundle;
	}
	
	@Override
	public void onRestart(Bundle bundle) {
		param = bundle;
		// A restart with a new bundle replays the whole share flow.
		onStart();
	}
	
	@Override
	public void onStart() {

		initShareService();
		
		if (null != param) {
			// getInt returns 0 when share_type is absent, and 0 falls to the default case of
			// share, so nothing is shared.
			int shareType = param.getInt("share_type");
			String biz = param.getString("biz");
			ShareContent content = (ShareContent) param
					.getSerializable("share_content");

			Activity activity = getMicroApplicationContext()
					.getTopActivity().get();

			if (null != activity) {
				// The wrapper keeps the activity as its base context but serves resources from the
				// share bundle.
				Context context = new ShareContextWrapper(activity);
				share(context, shareType, content, biz);
			}
		}

	}

	@Override
	public void onStop() {
	}

	/**
	 * Null content returns before any channel runs. The activity fetched here is used only by the
	 * channels that start a callback activity, and they skip the launch when it is null.
	 */
	public void share(final Context context, final int shareChannel,
			final ShareContent content, final String biz) {

		Activity activity = getMicroApplicationContext()
				.getTopActivity().get();

		if(content !=null){
			LoggerFactory.getTraceLogger().debug("share", content.toString());

		}
		
		if (content == null) {
			return;
		}

		switch (shareChannel) {

		// Channels 8 and 16 both go through WeixinApi and differ only in the boolean flag: false
		// for 8, true for 16. Channels 64 and 128 follow the same pattern with LaiwangApi.
		case 8: {
			LoggerUtils.shareLog(8, biz);
			makeContentCompatibile(content);
			new WeixinApi().share(context, content, false,
					mShareActionListener, shareChannel);
			break;
		}
		case 16: {
			LoggerUtils.shareLog(16, biz);
			makeContentCompatibile(content);
			new WeixinApi().share(context, content, true,
					mShareActionListener, shareChannel);
			break;
		}
		case 4: {
			LoggerUtils.shareLog(4, biz);

			// When WbSdk reports the client installed, the share runs in WeiboCallbackActivity;
			// otherwise the content goes to WeiboEditActivity.
			if (WbSdk.isWbInstall(getMicroApplicationContext().getApplicationContext())) {

				makeContentCompatibile(content);

				if (activity != null) {
					Intent intent = new Intent(activity,
							WeiboCallbackActivity.class);
					intent.putExtra("shareType", shareChannel);
					intent.putExtra("biz", biz);
					intent.putExtra("ShareContent", content);
					activity.startActivity(intent);
				}

			} else {
				// Raw image bytes are written to a temporary file unless a local path already
				// exists, and the bytes are then cleared. The content in the intent therefore
				// holds a path, which is null when saving fails.
				byte[] bytes = content.getImage();
				if (null != bytes) {
					if (TextUtils.isEmpty(content.getLocalImageUrl())) {
						String path = saveLocalImagePath(
								LauncherApplicationAgent
										.getInstance()
										.getApplicationContext(), bytes);
						content.setLocalImageUrl(path);
					}
					content.setImage(null);
				}
				Intent intent = new Intent(getMicroApplicationContext()
						.getApplicationContext(), WeiboEditActivity.class);
				intent.putExtra("share_content", content);
				getMicroApplicationContext().startActivity(ShareAssistApp.this,
						intent);
			}
			break;
		}
		// Channels 256 and 512 both open QQCallbackActivity with the channel number in shareType.
		case 256: {
			LoggerUtils.shareLog(256, biz);
			makeContentCompatibile(content);

			if (activity != null) {
				Intent intent = new Intent(activity, QQCallbackActivity.class);
				intent.putExtra("shareType", shareChannel);
				intent.putExtra("biz", biz);
				intent.putExtra("ShareContent", content);
				activity.startActivity(intent);
			}

			break;
		}

		case 512: {
			LoggerUtils.shareLog(512, biz);
			makeContentCompatibile(content);

			if (activity != null) {
				Intent intent = new Intent(activity, QQCallbackActivity.class);
				intent.putExtra("shareType", shareChannel);
				intent.putExtra("biz", biz);
				intent.putExtra("ShareContent", content);
				activity.startActivity(intent);
			}

			break;
		}

		case 64: {
			LoggerUtils.shareLog(64, biz);
			makeContentCompatibile(content);
			new LaiwangApi().share(context, content, false,
					mShareActionListener, shareChannel);
			break;
		}
		case 128: {
			LoggerUtils.shareLog(128, biz);
			makeContentCompatibile(content);
			new LaiwangApi().share(context, content, true,
					mShareActionListener, shareChannel);
			break;
		}

		case 32: {
			LoggerUtils.shareLog(32, biz);
			// Only the URL is copied, and makeContentCompatibile is not applied, so an empty URL
			// is copied as it is. API levels below 11 use the older text ClipboardManager.
			final String text = content.getUrl();
			if (Build.VERSION.SDK_INT < 11) {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getMicroApplicationContext()
						.getApplicationContext().getSystemService(
								Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getMicroApplicationContext()
						.getApplicationContext().getSystemService(
								Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("Copied Text", text);
				clipboard.setPrimaryClip(clip);
			}
			if (null != mShareActionListener) {
				mShareActionListener.onComplete(shareChannel);
			}
			Toast.makeText(getMicroApplicationContext()
					.getApplicationContext(), O.string.link_copy_success,
					Toast.LENGTH_SHORT).show();
			break;
		}

		// Delegates to the SmsApi singleton, passing this application, biz and the listener.
		case 2: {
			SmsApi.getInstance().share(context, this, content, mShareActionListener,
					biz, true);

			break;
		}

		// Opens the content URL with ACTION_VIEW. Success is reported with channel 0, and any
		// exception thrown while building or starting the intent is reported with channel -1.
		case 65535: {
			try {
				final String url = content.getUrl();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				getMicroApplicationContext().startActivity(ShareAssistApp.this,
						intent);
				if (null != mShareActionListener) {
					mShareActionListener.onComplete(0);
				}
			} catch (Exception e) {
				LoggerFactory.getTraceLogger().error(TAG, e);
				if (null != mShareActionListener) {
					mShareActionListener.onException(-1,
							new ShareException(e));
				}
			}
			break;
		}
		case 1024:
		case 2048:
		// When ShareService offers a contact listener, it handles all three channels, with the
		// channel stored under ShareScene in the extra info. Otherwise ContactApi is used, with a
		// last argument of 0 for 1024 and 16384 and 1 for 2048. Without a ShareService, nothing
		// happens.
		case 16384: {
			LoggerUtils.shareLog(shareChannel, biz);
			ShareService shareService = (ShareService) LauncherApplicationAgent
					.getInstance()
					.getMicroApplicationContext()
					.getExtServiceByInterface(
							com.alipay.mobile.framework.service.ShareService.class
									.getName());
			if (null != shareService) {
				ContactShareListener contactShareListener = shareService
						.getContactShareListener();
				if (null != contactShareListener) {
					HashMap<String, Object> extra = content.getExtraInfo();
					if (null == extra) {
						extra = new HashMap<String, Object>();
					}
					extra.put(ShareAssistApp.SHARESCENCE, shareChannel);
					content.setExtraInfo(extra);
					contactShareListener.shareMessage(content);
				} else {
					if (shareChannel == 1024
							|| shareChannel == 16384) {
						new ContactApi().share(context, content,
								mShareActionListener, shareChannel,
								0);
					} else if (shareChannel == 2048) {
						new ContactApi().share(context, content,
								mShareActionListener, shareChannel,
								1);
					}
				}
			}
			break;
		}
		// Group shares go only to the GroupShareListener. Errors are logged, and no result reaches
		// the ShareActionListener.
		case 8192: {
			try {
				LoggerUtils.shareLog(8192, biz);
				ShareService shareService = (ShareService) LauncherApplicationAgent
						.getInstance()
						.getMicroApplicationContext()
						.getExtServiceByInterface(
								com.alipay.mobile.framework.service.ShareService.class
										.getName());
				if (null != shareService) {
					GroupShareListener groupShareListener = shareService
							.getGroupShareListener();
					if (null != groupShareListener) {
						groupShareListener.shareMessage(content);
					}
				}
			} catch (Exception e) {
				LoggerFactory.getTraceLogger().error("share", e);
			}
			break;
		}
		case 4096: {
			LoggerUtils.shareLog(4096, biz);
			makeContentCompatibile(content);
			new DingDingApi().share(context, content, mShareActionListener,
					shareChannel);
			break;
		}
		default:
			break;
		}

		// Once no activity of this application is on top, the application is destroyed.
		if (this.getTopActivity() == null) {
			this.destroy(null);
		}

	}

	/**
	 * Context wrapper whose getResources returns the share bundle's resources, looked up once in
	 * the constructor, instead of the wrapped activity's resources.
	 */
	public static class ShareContextWrapper extends ContextThemeWrapper {

		public Resources res = null;

		public ShareContextWrapper(Context context) {
			super();
			this.attachBaseContext(context);
			res = LauncherApplicationAgent
					.getInstance()
					.getBundleContext()
					.getResourcesByBundle("android-phone-mobilecommon-share");
		}

		@Override
		public Resources getResources() {
			return res;
		}
	};

	/**
	 * Fills a null or empty URL and title with fixed defaults, in place, so the caller's content
	 * object is changed too.
	 */
	private static void makeContentCompatibile(ShareContent content) {
		if (content.getUrl() == null || content.getUrl().length() <= 0) {
			content.setUrl("https://share.example/index.htm");
		}

		if (content.getTitle() == null || content.getTitle().length() <= 0) {
			content.setTitle("分享一下");
		}
	}

	/**
	 * 将byte[]复制到本地临时文件中
	 * 
	 * @param context
	 * @param bytes
	 * @return
	 */
	private String saveLocalImagePath(Context context, byte[] bytes) {
		// Writes the bytes to a file named by the current time in milliseconds and returns its
		// absolute path. The file goes in the external cache when storage is mounted, or the
		// internal cache otherwise. Empty input, or any exception along the way, yields null.
		if (bytes == null || bytes.length == 0) {
			LoggerFactory.getTraceLogger().debug(
					"share", "bytes == null || bytes.length == 0");
			return null;
		}
		try {
			File imgfile;
			File dir = null;
			boolean isSDCardOK = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (isSDCardOK) {
				// Below API 8, the external cache path is built by hand under Android/data, then
				// the package name, then cache.
				if (Build.VERSION.SDK_INT >= 8) {
					dir = context.getExternalCacheDir();
				} else {
					dir = new File(
							Environment.getExternalStorageDirectory(),
							"/Android/data/"
									+ context.getApplicationInfo().packageName
									+ "/cache/");
				}
			} else {
				dir = context.getCacheDir();
			}

			if (!dir.exists()) {
				dir.mkdirs();
			}
			imgfile = new File(dir, System.currentTimeMillis() + ".jpg");
			imgfile.createNewFile();

			OutputStream os = new FileOutputStream(imgfile);
			try {
				os.write(bytes);
			} finally {
				os.close();
			}
			String result = imgfile.getAbsolutePath();
			// Recording the new path deletes the file recorded before it, so each save removes the
			// previous temp image.
			markAndClearTempFile(context, result);

			return result;
		} catch (Exception e) {
			LoggerFactory.getTraceLogger().debug(
					"share", e.toString());
		}
		return null;
	}

	/**
	 * Keeps the last saved path in the share_temp_file preferences. The old file is deleted before
	 * the new path is committed synchronously.
	 */
	private void markAndClearTempFile(Context context, String path) {
		SharedPreferences sp = context.getSharedPreferences("share_temp_file",
				Context.MODE_PRIVATE);
		String lastPath = sp.getString("path", null);

		if (lastPath != null) {
			File imgFile = new File(lastPath);
			if (imgFile.exists()) {
				imgFile.delete();
			}
		}

		sp.edit().putString("path", path).commit();
	}

	@Override
	public String getEntryClassName() {
		return null;
	}

}
