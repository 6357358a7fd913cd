/*
 * Defines the four share targets shown in the dialog. Each one pairs a numeric id with a string
 * resource for its label and a mipmap resource for its icon. The dialog lists values() in
 * declaration order and routes taps by id, so the ids must match the cases in its shareToChannel
 * switch.
 */
package com.seltalia.app.activity.share;

import com.seltalia.app.R;

public enum ShareChannel {
    WECHAT(1, R.string.share_channel_wechat, R.mipmap.icon_share_wechat), // 微信好友
    MOMENTS(2, R.string.share_channel_moments, R.mipmap.icon_share_moments), // 微信朋友圈
    LOCAL(3, R.string.share_channel_save_to_local, R.mipmap.icon_share_local),  // 保存到本地
    ALIPAY(4, R.string.share_channel_alipay, R.mipmap.icon_share_alipay);  // 支付宝

    private int shareChannelId;
    private int shareChannelName;
    private int shareChannelIcon;

    ShareChannel(int channelId, int name, int icon) {
        this.shareChannelId = channelId;
        this.shareChannelName = name;
        this.shareChannelIcon = icon;
    }

    public int getShareChannelIcon() {
        return shareChannelIcon;
    }

    /**
     * Enum constants are single shared instances, so any setter here changes that value for every
     * user of the constant.
     */
    public void setShareChannelIcon(int shareChannelIcon) {
        this.shareChannelIcon = shareChannelIcon;
    }

    public int getShareChannelId() {
        return shareChannelId;
    }

    public void setShareChannelId(int shareChannelId) {
        this.shareChannelId = shareChannelId;
    }

    public int getShareChannelName() {
        return shareChannelName;
    }

    public void setShareChannelName(int shareChannelName) {
        this.shareChannelName = shareChannelName;
    }
}
