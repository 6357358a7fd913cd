/*
 * Implements the share service. Channel app ids and secrets go into static fields of the channel
 * API classes, and listener references are kept so other components can read them back through the
 * getters. silentShare either runs the share in the current process or, in a lite process, sends
 * it over IPC. On that path the main process's ReqHandler repeats the call locally and passes
 * results back to RspHandler, which invokes the lite process's own ShareActionListener. onCreate
 * must run first, because it starts the handler thread and registers those IPC handlers.
 */
package com.alipay.mobile.framework.service.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.shareassist.DefaultAlipayCallbackActivity;
import com.alipay.android.shareassist.WeixinResponseHelper;
import com.alipay.android.shareassist.api.ContactApi;
import com.alipay.android.shareassist.api.DingDingApi;
import com.alipay.android.shareassist.api.LaiwangApi;
import com.alipay.android.shareassist.api.QQShareApi;
import com.alipay.android.shareassist.api.QZoneShare;
import com.alipay.android.shareassist.api.WeiboApi;
import com.alipay.android.shareassist.api.WeiboNativeApi;
import com.alipay.android.shareassist.api.WeixinApi;
import com.alipay.android.shareassist.misc.AsyncWeiboRunner;
import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.misc.WeiboParameters;
import com.alipay.android.shareassist.ui.WeiboAuthActivity;
import com.alipay.android.shareassist.utils.WeixinHelper;
import com.alipay.auth.AuthWeiboActivity;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.share.AuthWeiboListener;
import com.alipay.mobile.common.share.ContactShareListener;
import com.alipay.mobile.common.share.GetWeiboUserPicListener;
import com.alipay.mobile.common.share.GetWeixinUserPicListener;
import com.alipay.mobile.common.share.GroupShareListener;
import com.alipay.mobile.common.share.QRCodeShareInterceptor;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.ShareSearchCodeListener;
import com.alipay.mobile.common.share.ShareTokenListener;
import com.alipay.mobile.common.share.TencentFilterListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.liteprocess.LiteProcessApi;
import com.alipay.mobile.liteprocess.ipc.IpcMsgClient;
import com.alipay.mobile.liteprocess.ipc.IpcMsgServer;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class ShareServiceImpl extends ShareService {
    private final static String Tag = "ShareServiceImpl";
    /**
     * Listener fields are written by the setters and read through the getters.
     * mShareActionListener is also swapped by ReqHandler and read by RspHandler on the handler
     * thread, so it is shared between that thread and callers of the service.
     */
    private ShareActionListener mShareActionListener = null;
    private AuthWeiboListener mAuthWeiboListener = null;
    private GetWeixinUserPicListener mGetWeixinUserPicListener = null;
    private ContactShareListener mContactShareListener = null;
    private TencentFilterListener mTencentFilterListener = null;
    private ShareTokenListener mShareTokenListener = null;
    private GroupShareListener mGroupShareListener = null;
    private static final String WEIBO_AUTH_SETTING = "weibo_auth_setting";
    /**
     * Replaced on every isDingDingInstalled or isDingDingSupported call, so it holds only the
     * instance most recently created.
     */
    private IDDShareApi iddShareApi;
    /**
     * IPC business key: onCreate registers the handlers under it, silentShare sends with it and
     * ReqHandler replies with it, so all three must match.
     */
    private String BIZ = "share";

    private static final String USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    public ShareServiceImpl() {

    }

    /**
     * Every caller here uses the result directly as a Context, for SharedPreferences and for the
     * Weixin API.
     */
    private Context getTopActivity() {
        Context context = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        return context;
    }

    /**
     * Stores the listener first, so getAuthWeiboListener can hand it out later, until
     * unRegisterAuthWeiboListener clears it. A token is rebuilt from the private preferences file;
     * missing keys read as empty strings and an expiry of 0.
     */
    @Override
    public void AuthWeibo(AuthWeiboListener authWeiboListener) {
        mAuthWeiboListener = authWeiboListener;
        Oauth2AccessToken weiboAccessToken = new Oauth2AccessToken();
        SharedPreferences settings = getTopActivity().getSharedPreferences(WEIBO_AUTH_SETTING, Context.MODE_PRIVATE);
        String uid = null;
        String token = null;
        if (settings != null) {
            token = settings.getString("access_token", "");
            weiboAccessToken.setToken(token);
            weiboAccessToken.setExpiresTime(settings.getLong("expires_in", 0));
            weiboAccessToken.setRefreshToken(settings.getString("refresh_token", ""));
            uid = settings.getString("uid", "");
            weiboAccessToken.setUserId(uid);
        }

        // If the stored token passes isSessionValid, the listener is called right away with the
        // stored uid and token. Otherwise the auth activity is started in the top running app and
        // no listener call is made here.
        if (weiboAccessToken.isSessionValid()) {
            if (mAuthWeiboListener != null)
                mAuthWeiboListener.onSuccess(uid, token);
        } else {
            getMicroApplicationContext().startActivity(getMicroApplicationContext().findTopRunningApp(), AuthWeiboActivity.class.getName());
        }


    }

    /**
     * Registers the app id set by initWeixin and sends a user-info auth request through the WeChat
     * SDK. The response is not awaited or handled in this method.
     */
    @Override
    public void AuthWeixin() {
        final IWXAPI api = WXAPIFactory.createWXAPI(getTopActivity(), WeixinApi.APP_ID);
        api.registerApp(WeixinApi.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "12345";
        api.sendReq(req);
    }

    @Override
    public GetWeixinUserPicListener getWeixinUserPicListener() {
        return mGetWeixinUserPicListener;
    }

    @Override
    public void getWeixinUserPic(String code) {

    }

    @Override
    public AuthWeiboListener getAuthWeiboListener() {
        return mAuthWeiboListener;
    }

    @Override
    public ContactShareListener getContactShareListener() {
        return mContactShareListener;
    }

    @Override
    public GroupShareListener getGroupShareListener() {
        return mGroupShareListener;
    }

    @Override
    public ShareActionListener getShareActionListener() {
        return mShareActionListener;
    }

    @Override
    public ShareTokenListener getShareTokenListener() {
        return mShareTokenListener;
    }

    @Override
    public TencentFilterListener getTencentFilterListener() {
        return mTencentFilterListener;
    }

    @Override
    public QRCodeShareInterceptor getQRCodeShareInterceptor() {
        return null;
    }

    @Override
    public ShareSearchCodeListener getShareSearchCodeListener() {
        return null;
    }

    /**
     * A null listener makes this a silent no-op. An empty uid or token fails at once on the
     * calling thread. Otherwise a GET to the users/show endpoint runs through AsyncWeiboRunner,
     * and every outcome reaches the listener through onComplete or onException.
     */
    @Override
    public void getWeiboUserPic(String uid, String token, final int imgType, final GetWeiboUserPicListener getWeiboUserPicListener) {
        if (getWeiboUserPicListener == null)
            return;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            getWeiboUserPicListener.onFail();
            return;
        }
        WeiboParameters params = new WeiboParameters();
        params.add("uid", uid);
        params.add("access_token", token);
        String url = USER_SHOW_URL;
        AsyncWeiboRunner.request(url, params, "GET", new WeiboApi.RequestListener() {
            @Override
            public void onComplete(String s) {
                try {
                    String res = s;
                    JSONObject userObj = new JSONObject(res);
                    // avatar_large is read first and kept as the result for any imgType other than
                    // 1 to 3, so imgType 0 yields avatar_large and 3 yields avatar_hd. getString
                    // throws when a key is absent, so a missing avatar_large fails even when
                    // imgType picks another key; the catch turns that into onFail.
                    String img = userObj.getString("avatar_large");
                    // 1: profile image, 2: large avatar, 3: hd avatar
                    switch (imgType) {
                        case 1:
                            img = userObj.getString("profile_image_url");
                            break;
                        case 2:
                            img = userObj.getString("avatar_large");
                            break;
                        case 3:
                            img = userObj.getString("avatar_hd");
                            break;
                        default:
                            break;
                    }
                    // A present but empty URL is also reported as a failure.
                    if (!TextUtils.isEmpty(img)) {
                        getWeiboUserPicListener.onSuccess(img);
                    } else {
                        getWeiboUserPicListener.onFail();
                    }
                } catch (Exception e) {
                    getWeiboUserPicListener.onFail();
                }


            }

            @Override
            public void onException(Exception e) {
                getWeiboUserPicListener.onFail();
            }
        });
    }

    /**
     * This and the following init methods write static fields, so the values apply process-wide
     * and a later call overwrites an earlier one.
     */
    @Override
    public void initAlipayContact(String appId) {
        ContactApi.APP_ID = appId;
        DefaultAlipayCallbackActivity.APP_ID = appId;
    }

    @Override
    public void initDingDing(String mAppid) {
        DingDingApi.mAppid = mAppid;
    }

    @Override
    public void initLaiwang(String token, String secretId) {
        LaiwangApi.ALIPAY_SERCETID = secretId;
        LaiwangApi.ALIPAY_TOKEN = token;
    }

    @Override
    public void initQQ(String mAppid) {
        QQShareApi.mAppid = mAppid;
    }

    @Override
    public void initQZone(String mAppid) {
        QZoneShare.mAppid = mAppid;
    }

    /**
     * The same app id and redirect URL go to both the auth activity and the native Weibo API. The
     * secret goes only to the auth activity.
     */
    @Override
    public void initWeiBo(String appId, String appSecret, String url) {
        WeiboAuthActivity.APP_ID = appId;
        WeiboAuthActivity.APP_SECRET = appSecret;
        WeiboAuthActivity.REDIRECT_URL = url;
        WeiboNativeApi.APP_ID = appId;
        WeiboNativeApi.REDIRECT_URL = url;
    }

    /**
     * appSecret is accepted but not stored anywhere.
     */
    @Override
    public void initWeixin(String appId, String appSecret) {
        WeixinApi.APP_ID = appId;
        WeixinResponseHelper.APP_ID = appId;
    }

    /**
     * Only the types 8, 16, 32768 and 32769 are accepted; any other type throws ShareException, so
     * 4, for example, throws rather than returning false. For every accepted type the answer is
     * the WeChat client install check.
     */
    @Override
    public boolean isChannelClientInstalled(int shareType) {
        boolean flag = false;
        switch (shareType) {
            case 8:
            case 16:
            case 32768:
            case 32769:
                break;
            default:
                throw new ShareException("not support shareType!");
        }
        try {
            //调用wxapi中判断是否安装客户端
            final IWXAPI api = WXAPIFactory.createWXAPI(getTopActivity(), WeixinApi.APP_ID);
            api.registerApp(WeixinApi.APP_ID);
            flag = api.isWXAppInstalled();
            LoggerFactory.getTraceLogger().info("share", "isWXAppInstalled = " + flag);
        } catch (Throwable ex) {
            LoggerFactory.getTraceLogger().error("share", ex);
        }
        return flag;
    }

    /**
     * Builds a new DingTalk API from the current DingDingApi.mAppid, so initDingDing has to run
     * first for the intended id to be used.
     */
    @Override
    public boolean isDingDingInstalled(Context context) {
        iddShareApi = DDShareApiFactory.createDDShareApi(context, DingDingApi.mAppid, true);
        return iddShareApi.isDDAppInstalled();
    }

    @Override
    public boolean isDingDingSupported(Context context) {
        iddShareApi = DDShareApiFactory.createDDShareApi(context, DingDingApi.mAppid, true);
        return iddShareApi.isDDSupportAPI();
    }

    /**
     * The HandlerThread named after BIZ is started in every process. A lite process registers
     * RspHandler to receive replies, and the main process registers ReqHandler to receive share
     * requests; any other process registers nothing. Registration errors are logged and not
     * rethrown.
     */
    @Override
    public void onCreate(Bundle bundle) {
        HandlerThread thread = new HandlerThread(BIZ);
        thread.start();
        try {
            if (LiteProcessApi.isLiteProcess()) {
                IpcMsgClient.registerRspBizHandler(BIZ, new RspHandler(thread.getLooper()));
            } else if (LiteProcessApi.isMainProcess()) {
                IpcMsgServer.registerReqBizHandler(BIZ, new ReqHandler(thread.getLooper()));
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("share", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDestroy(Bundle bundle) {

    }

    @Override
    public void setAppName(String appName) {
        ShareConstant.APP_NAME = appName;
    }

    @Override
    public void setContactShareListener(ContactShareListener contactShareListener) {
        mContactShareListener = contactShareListener;
    }

    @Override
    public void setGroupShareListener(GroupShareListener mGroupShareListener) {
        this.mGroupShareListener = mGroupShareListener;
    }

    @Override
    public void setQRCodeShareInterceptor(QRCodeShareInterceptor qrCodeShareInterceptor) {

    }

    @Override
    public void setShareActionListener(ShareActionListener shareActionListener) {
        mShareActionListener = shareActionListener;
    }

    @Override
    public void setShareSearchCodeListener(ShareSearchCodeListener shareSearchCodeListener) {

    }

    @Override
    public void setShareTokenListener(ShareTokenListener shareTokenListener) {
        mShareTokenListener = shareTokenListener;
    }

    @Override
    public void setTencentFilterListener(TencentFilterListener tencentFilterListener) {
        mTencentFilterListener = tencentFilterListener;
    }

    @Override
    public void setWeixinUserPicListener(GetWeixinUserPicListener weixinUserPicListener) {
        mGetWeixinUserPicListener = weixinUserPicListener;
    }

    @Override
    public boolean shareMMFriendsByIntent(Activity activity, Uri imgUri, String imgPath) {
        if (activity == null)
            return false;
        WeixinHelper weixinHelper = new WeixinHelper(activity);
        return weixinHelper.shareFriends(imgUri, imgPath);
    }

    @Override
    public boolean shareMMTimelineByIntent(Activity activity, Uri imgUri, String imgPath) {
        if (activity == null)
            return false;
        WeixinHelper weixinHelper = new WeixinHelper(activity);
        return weixinHelper.shareTimeline(imgUri, imgPath);
    }

    /**
     * A null content is logged and dropped. The behaviour log is written before routing, so a
     * share that starts in a lite process is logged there and again when ReqHandler repeats
     * silentShare in the main process.
     */
    @Override
    public void silentShare(ShareContent shareContent, int channels, String biz) {
        if (shareContent == null) {
            LoggerFactory.getTraceLogger().error("share", "share content is null");
            return;
        }

        Behavor behavor = new Behavor();
        // Composite channel masks, for example 8|16 = 24, are logged as "unknown" by
        // shareTypeToString.
        behavor.setParam1(shareTypeToString(channels)); // 渠道id
        behavor.setParam2(shareContent.getContentType()); // 内容类型
        behavor.setBehaviourPro(BizType.SHARE.getDesc());
        behavor.setSeedID("Share_Start");
        // 打日志
        LoggerFactory.getMpaasLogger().behavior(behavor,BizType.SHARE,null);
        try {
            // In a lite process, the content, channels and biz travel in a WHAT_SILENTSHARE
            // message and the method returns. If the process check or the send throws, the error
            // is logged and the share continues locally below.
            if (LiteProcessApi.isLiteProcess()) {

                Message msg = Message.obtain();
                msg.what = WHAT_SILENTSHARE;
                Bundle b = new Bundle();
                b.putSerializable("ShareContent", shareContent);
                b.putInt("shareType", channels);
                b.putString("biz", biz);
                msg.setData(b);
                IpcMsgClient.send(BIZ, msg);
                return;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().info("share", Log.getStackTraceString(e));
        }

        //分享Token回调filter
        if (getShareTokenListener() != null) {
            if (getShareTokenListener().isFilter(channels, shareContent, biz, null)) {
                return;
            }
        }
        if (getTencentFilterListener() != null) {
            if (getTencentFilterListener().isFilter(channels, shareContent)) {
                return;
            }
        }

        //判断是否需要附加渠道参数
        try {
            if (shareContent.getExtraInfo() != null && shareContent.getExtraInfo().get("isAppendChannel") != null
                && (Boolean) shareContent.getExtraInfo().get("isAppendChannel")) {
                String shareUrl = shareContent.getUrl();
                if (!TextUtils.isEmpty(shareUrl) && channels != 1024 && channels != 2048 && channels != 2) {
                    shareContent.setUrl(shareUrl + "&sharetype=" + channels);
                }
            }
        } catch (Exception e) {
            // no throw
        }

        // This is a bit test, so any mask with bit 2 set, including 65535, goes to SMS when ext
        // data is present. The SMS path runs only through the contact listener; with none set,
        // nothing happens.
        if (((channels & 2) != 0) && !TextUtils.isEmpty(shareContent.getExtData())) {
            if (mContactShareListener != null) {
                mContactShareListener.shareSMS(shareContent);
            }
        } else {
            // Otherwise the share-select app "10000012" is started with the channels, biz and
            // content. A load failure is rethrown as ShareException.
            Bundle param = new Bundle();
            param.putInt("share_type", channels);
            param.putString("biz", biz);
            param.putSerializable("share_content", shareContent);
            try {
                getMicroApplicationContext().startApp("", "10000012", param);
            } catch (AppLoadException e) {
                throw new ShareException("start share select fail");
            }
        }
    }


    @Override
    public void unRegisterAuthWeiboListener() {
        mAuthWeiboListener = null;
    }

    /**
     * 1 is the request from the lite process to the main process; 2 and 3 are the replies for
     * success and failure.
     */
    private static final int WHAT_SILENTSHARE = 1;
    private static final int WHAT_ONCOMPLETE = 2;
    private static final int WHAT_ONEXCEPTION = 3;

    public class ReqHandler extends Handler {

        public ReqHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_SILENTSHARE) {
                Bundle b = msg.getData();
                // These keys must match the ones silentShare writes in the lite process.
                final ShareContent shareContent = (ShareContent) b.getSerializable("ShareContent");
                final int channels = b.getInt("shareType");
                String biz = b.getString("biz");
                // Captured before the handler returns, so the listener below can still answer the
                // requesting process later.
                final Messenger replyTo = msg.replyTo;
                // This replaces the service-wide share action listener, so results reach the lite
                // process through replyTo. It stays installed until the first result arrives, and
                // then the previous listener is put back unless another caller has set one.
                final ShareActionListener previous = mShareActionListener;
                setShareActionListener(new ShareActionListener() {
                    @Override
                    public void onComplete(int id) {
                        if (mShareActionListener == this) {
                            mShareActionListener = previous;
                        }
                        Message reply = Message.obtain();
                        reply.what = WHAT_ONCOMPLETE;
                        reply.arg1 = id;
                        IpcMsgServer.reply(replyTo, BIZ, reply);
                    }

                    @Override
                    public void onException(int id, ShareException e) {
                        if (mShareActionListener == this) {
                            mShareActionListener = previous;
                        }
                        Message reply = Message.obtain();
                        reply.what = WHAT_ONEXCEPTION;
                        reply.arg1 = id;
                        // The status code is carried in arg2 because only ints are sent back;
                        // RspHandler rebuilds a ShareException from it.
                        reply.arg2 = e.getStatusCode();
                        IpcMsgServer.reply(replyTo, BIZ, reply);
                    }
                });
                // The call is made in the main process, so it takes the local path and results
                // reach the temporary listener set above.
                silentShare(shareContent, channels, biz);
            }
        }
    }

    /**
     * Runs in the lite process and turns reply codes back into calls on this process's own
     * mShareActionListener. Replies are dropped if no listener is set, and other message codes are
     * ignored.
     */
    public class RspHandler extends Handler {
        public RspHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_ONCOMPLETE:
                    if (mShareActionListener != null) {
                        mShareActionListener.onComplete(msg.arg1);
                    }
                    break;
                case WHAT_ONEXCEPTION:
                    if (mShareActionListener != null) {
                        mShareActionListener.onException(msg.arg1, new ShareException(msg.arg2));
                    }
                    break;
            }
        }
    }

    /**
     * Maps single channel constants to log labels. 65535 maps to "all", and 1024, 2048 and 16384
     * all map to "alp". Any other value, including combined masks such as 24, stays "unknown".
     */
    private String shareTypeToString(int channel) {
        String ret = "unknown";
        switch (channel) {
            case 65535:
                ret = "all";
                break;
            case 16:
                ret = "weixinTimeline";
                break;
            case 8:
                ret = "weixin";
                break;
            case 2:
                ret = "sms";
                break;
            case 4:
                ret = "weibo";
                break;
            case 32:
                ret = "copyLink";
                break;
            case 512:
                ret = "qq";
                break;
            case 256:
                ret = "qqZone";
                break;
            case 128:
                ret = "laiwangimeline";
                break;
            case 64:
                ret = "laiwang";
                break;
            case 4096:
                ret = "dingtalkSession";
                break;
            case 8192:
                ret = "group";
                break;
            case 1024:
            case 2048:
            case 16384:
                ret = "alp";
                break;
        }
        return ret;
    }
}
