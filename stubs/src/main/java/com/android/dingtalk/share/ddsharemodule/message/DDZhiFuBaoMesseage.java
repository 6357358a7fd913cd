package com.android.dingtalk.share.ddsharemodule.message;

/** Stand-in for the DingTalk share SDK's Alipay link content (not served). */
public class DDZhiFuBaoMesseage implements DDMediaMessage.IMediaObject {

    public String mUrl;
}
