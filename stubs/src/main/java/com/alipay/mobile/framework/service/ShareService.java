/** Stand-in for the mPaaS share service API (not served): what ShareServiceImpl implements and the share callers use. */
package com.alipay.mobile.framework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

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

public abstract class ShareService extends ExternalService {

    /** Told how a share on a channel ended. */
    public interface ShareActionListener {
        void onComplete(int channel);

        void onException(int channel, ShareException e);
    }

    public abstract void AuthWeibo(AuthWeiboListener listener);

    public abstract void AuthWeixin();

    public abstract GetWeixinUserPicListener getWeixinUserPicListener();

    public abstract void getWeixinUserPic(String code);

    public abstract AuthWeiboListener getAuthWeiboListener();

    public abstract ContactShareListener getContactShareListener();

    public abstract GroupShareListener getGroupShareListener();

    public abstract ShareActionListener getShareActionListener();

    public abstract ShareTokenListener getShareTokenListener();

    public abstract TencentFilterListener getTencentFilterListener();

    public abstract QRCodeShareInterceptor getQRCodeShareInterceptor();

    public abstract ShareSearchCodeListener getShareSearchCodeListener();

    public abstract void getWeiboUserPic(String uid, String token, int imgType, GetWeiboUserPicListener listener);

    public abstract void initAlipayContact(String appId);

    public abstract void initDingDing(String appId);

    public abstract void initLaiwang(String token, String secretId);

    public abstract void initQQ(String appId);

    public abstract void initQZone(String appId);

    public abstract void initWeiBo(String appId, String appSecret, String redirectUrl);

    public abstract void initWeixin(String appId, String appSecret);

    public abstract boolean isChannelClientInstalled(int shareType);

    public abstract boolean isDingDingInstalled(Context context);

    public abstract boolean isDingDingSupported(Context context);

    public abstract void setAppName(String appName);

    public abstract void setContactShareListener(ContactShareListener listener);

    public abstract void setGroupShareListener(GroupShareListener listener);

    public abstract void setQRCodeShareInterceptor(QRCodeShareInterceptor interceptor);

    public abstract void setShareActionListener(ShareActionListener listener);

    public abstract void setShareSearchCodeListener(ShareSearchCodeListener listener);

    public abstract void setShareTokenListener(ShareTokenListener listener);

    public abstract void setTencentFilterListener(TencentFilterListener listener);

    public abstract void setWeixinUserPicListener(GetWeixinUserPicListener listener);

    public abstract boolean shareMMFriendsByIntent(Activity activity, Uri imgUri, String imgPath);

    public abstract boolean shareMMTimelineByIntent(Activity activity, Uri imgUri, String imgPath);

    public abstract void silentShare(ShareContent content, int channels, String biz);

    public abstract void unRegisterAuthWeiboListener();
}
