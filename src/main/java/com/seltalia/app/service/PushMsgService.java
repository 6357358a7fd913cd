/*
 * Handles callbacks from the push SDK's message service adapter. Messages that arrive on the
 * self-built channel are shown as local notifications, and tapping one opens PushReceiveActivity
 * with the message params. Clicks on vendor-channel messages are only logged. The token for the
 * self-built channel is kept in a static field, which other code can read once the SDK has
 * delivered it.
 */
package com.seltalia.app.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.alipay.pushsdk.content.MPPushMsgServiceAdapter;
import com.alipay.pushsdk.data.MPPushMsg;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;
import com.seltalia.app.R;
import com.seltalia.app.activity.PushReceiveActivity;
import com.seltalia.app.util.MPLogUtils;

public class PushMsgService extends MPPushMsgServiceAdapter {

    //自建通道收到的推送token
    public static String token;
    private static final String normalChannelId = "my_notification_normal";

    /**
     * 厂商通道的消息被点击时回调
     *
     * @param msg 被点击的消息
     */
    @Override
    public boolean onChannelMessageClick(final MPPushMsg msg) {
        MPLogUtils.debug("从厂商通道到的消息被点击：" + msg.toString());
        // Returns true after logging; the click gets no further handling here.
        return true;
    }

    @Override
    public boolean onMessageReceive(final MPPushMsg msg) {
        MPLogUtils.debug("从自建通道收到推送消息：" + msg.toString());
        // 自建通道收到的消息以本地通知展示，渠道id取消息id
        final String id = msg.getId();
        // Captured as final so the builder callback below can put it into the tap intent.
        final String params = msg.getParams();
        // When notifications are turned off for the app, the message is only logged and nothing is
        // shown.
        if (NotificationUtils.areNotificationsEnabled()) {
            NotificationUtils.setNotificationBarVisibility(false);
            // The channel uses the message id as both its id and its name, with high importance
            // and no sound.
            final NotificationUtils.ChannelConfig channelConfig = new NotificationUtils.ChannelConfig(id, id, NotificationManager.IMPORTANCE_HIGH);
            channelConfig.setDescription(id);
            channelConfig.setSound(null, null);
            // Epoch seconds cast to int serve as both the notification id and the PendingIntent
            // request code. Two messages in the same second therefore share the id, and the later
            // one replaces the earlier.
            final int notificationId = (int) (System.currentTimeMillis() / 1000);
            NotificationUtils.notify(notificationId, channelConfig, new Utils.Consumer<NotificationCompat.Builder>() {
                @Override
                public void accept(NotificationCompat.Builder builder) {
                    builder.setSmallIcon(R.mipmap.app_ic_launcher);
                    builder.setContentTitle(msg.getTitle());
                    builder.setContentText(msg.getContent());
                    // 设置通道ID
                    builder.setChannelId(id);
                    // 点击后自动删除通知
                    builder.setAutoCancel(true);
                    Intent intentToReceiveActivity = new Intent(Utils.getApp(), PushReceiveActivity.class);
                    intentToReceiveActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentToReceiveActivity.putExtra("params", params);
                    // With FLAG_UPDATE_CURRENT, a PendingIntent with the same request code gets
                    // the new params extra instead of keeping the old one.
                    PendingIntent pendingIntentToReceiveActivity = PendingIntent.getActivity(Utils.getApp(), notificationId,
                            intentToReceiveActivity, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntentToReceiveActivity);
                }
            });
        } else {
            MPLogUtils.debug("APP通知被禁用");
        }
        return true;
    }

    @Override
    public void onTokenReceive(String token) {
        // The adapter's own handling runs first, then the token is stored for later reads.
        super.onTokenReceive(token);
        PushMsgService.token = token;
        MPLogUtils.debug("收到自建通道推送token：" + token);
    }

}
