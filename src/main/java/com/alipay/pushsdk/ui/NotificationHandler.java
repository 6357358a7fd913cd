/*
 * Builds and posts a system notification for a push message. showNotification reads the message,
 * and for push style 2 it first calls prepareImageInfo, which downloads the big image and the icon
 * into the app files directory and blocks the calling thread until every download has ended.
 * generateBigContentView then builds the expanded custom view from whatever was downloaded and
 * decodes. The hasMsgImage/hasMsgIcon flags and the ImageInfo fields are instance state written by
 * prepareImageInfo and read by generateBigContentView, so those two calls must run in that order
 * on the same instance. Notification ids come from a counter kept in PushPreferences.
 */
package com.alipay.pushsdk.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallbackAdapter;
import com.alipay.mobile.common.transport.download.DownloadManager;
import com.alipay.mobile.common.transport.download.DownloadRequest;
import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.util.PushPreferences;
import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.rome.O;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class NotificationHandler {
    private static final String TAG = "NotificationHandler";

    /**
     * Set by prepareImageInfo for each message; msgIconInfo is only assigned when this is true.
     */
    private boolean hasMsgIcon;

    private boolean hasMsgImage;

    private static final String MPS_IMAGE_DIR = "mps/image/";

    /**
     * Gives the 24-hour hour:minute text placed in the expanded view.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

    /**
     * Target width in dp of the big image; converted to pixels to choose a decode sample size.
     */
    private static final int DEFAULT_IMAGE_SCALE = 225;

    private static final int DEFAULT_ICON_SCALE = 38;

    /**
     * URL, target path and success flag of the big image for the current message; read only when
     * hasMsgImage is true.
     */
    private ImageInfo msgImageInfo;

    private ImageInfo msgIconInfo;

    /**
     * Decodes the file scaled down toward scale dp wide; returns null for an empty path, a missing
     * file, or data decodeStream cannot decode.
     */
    private Bitmap decodeImage2Bitmap(Context context, String imagePath, int scale) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            return null;
        }
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            // Read bounds first to derive a sample size for the target width
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opt);
            // Integer division: a 2000 px wide image with scale 225 on a 3.0 density screen gives
            // a target of 675 px and a ratio of 2, halving each side. Images narrower than the
            // target, or a failed bounds read (outWidth -1), give 0 and keep full size.
            int ratio = opt.outWidth / dip2px(context, scale);
            if (ratio > 0) {
                opt.inSampleSize = ratio;
            }
            fis = new FileInputStream(imageFile);
            // Bounds-only mode must be switched off, or decodeStream returns no pixels.
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(fis, null, opt);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Rounds to the nearest pixel: 38 dp at density 2.0 gives 38 * 2 + 0.5 = 76.5, truncated to
     * 76.
     */
    private int dip2px(Context context, int scale) {
        final float scaleF = context.getResources().getDisplayMetrics().density;
        return (int) (scale * scaleF + 0.5f);
    }

    /**
     * Hands the download of info.url to info.path to DownloadManager. Success, cancel and failure
     * each count the latch down once, and only success marks info.downloaded, so prepareImageInfo
     * can wait for all of them and then tell which succeeded.
     */
    private void downloadImage(Context context, final ImageInfo info, final CountDownLatch latch) {
        DownloadManager downloadManager = new DownloadManager(context);
        DownloadRequest downloadRequest = new DownloadRequest(info.url);
        downloadRequest.setPath(info.path);
        downloadRequest.setTransportCallback(new TransportCallbackAdapter() {
            @Override
            public void onPostExecute(Request request, Response response) {
                // Set before countDown, so the thread returning from await sees the flag.
                info.downloaded = true;
                latch.countDown();
            }

            @Override
            public void onCancelled(Request request) {
                latch.countDown();
            }

            @Override
            public void onFailed(Request request, int errorCode, String description) {
                latch.countDown();
            }
        });
        downloadManager.addDownload(downloadRequest);
    }

    /**
     * Returns null when pushStyle is 0 or below, so no custom expanded view is set. Any positive
     * style gets title, time, icon and content text; style 2 also places the downloaded image and
     * icon.
     */
    private RemoteViews generateBigContentView(Context context, int pushStyle, String title,
                                               String content, int appIconResId
    ) {
        if (pushStyle <= 0) {
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), O.layout.a);
        remoteViews.setTextViewText(O.id.g, title);
        remoteViews.setTextViewText(O.id.f, getTimeText());
        if (appIconResId > 0) {
            remoteViews.setImageViewResource(O.id.a, appIconResId);
        }
        boolean hasNotificationContent = !TextUtils.isEmpty(content);
        if (hasNotificationContent) {
            remoteViews.setTextViewText(O.id.e, content);
        }
        // The view given the content text is hidden (GONE) when content is empty.
        remoteViews.setViewVisibility(O.id.e, hasNotificationContent ? View.VISIBLE : View.GONE);
        if (pushStyle == 2) {
            // hasMsgImage is checked first because msgImageInfo may be null or left from an
            // earlier message. A decode that returns null hides the view the same way a failed
            // download does.
            boolean imageDownloaded = hasMsgImage && msgImageInfo.downloaded;
            if (imageDownloaded) {
                Bitmap imageBitmap = decodeImage2Bitmap(context, msgImageInfo.path, DEFAULT_IMAGE_SCALE);
                if (imageBitmap == null) {
                    imageDownloaded = false;
                } else {
                    remoteViews.setImageViewBitmap(O.id.c, imageBitmap);
                }
            }
            remoteViews.setViewVisibility(O.id.c, imageDownloaded ? View.VISIBLE : View.GONE);
            // Same rule as for the image: flag first, then download result, then a successful
            // decode.
            boolean iconDownloaded = hasMsgIcon && msgIconInfo.downloaded;
            if (iconDownloaded) {
                Bitmap iconBitmap = decodeImage2Bitmap(context, msgIconInfo.path, DEFAULT_ICON_SCALE);
                if (iconBitmap == null) {
                    iconDownloaded = false;
                } else {
                    remoteViews.setImageViewBitmap(O.id.b, iconBitmap);
                }
            }
            remoteViews.setViewVisibility(O.id.b, iconDownloaded ? View.VISIBLE : View.GONE);
        }
        return remoteViews;
    }

    /**
     * Maps a URL to filesDir/mps/image/ plus its last segment; lastIndexOf keeps the slash, so a
     * URL ending in /a/b.png gives "/b.png", and a URL with no slash is used whole. An existing
     * file is deleted first, so an older file at that path is not there when the download starts.
     */
    private String generateDownloadPath(Context context, String url) {
        String fileName = url.substring(Math.max(0, url.lastIndexOf("/")));
        File imageFile = new File(context.getFilesDir(), MPS_IMAGE_DIR + fileName);
        if (imageFile.exists()) {
            boolean isDeleted = imageFile.delete();
            LogUtil.d(TAG, "file [" + imageFile + "] already exists, delete = " + isDeleted);
        }
        return imageFile.getAbsolutePath();
    }

    private Notification generateNotification(Context context, String title, String content, int appIconResId,
                                              RemoteViews remoteViews, PendingIntent contentIntent, PendingIntent delIntent
    ) {
        // Only a non-empty title and content and a positive icon id are set on the builder.
        Notification.Builder builder = new Notification.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setContentText(content);
        }
        if (appIconResId > 0) {
            builder.setSmallIcon(appIconResId);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and up the notification is posted to the fixed channel id mpaas_default.
            builder.setChannelId("mpaas_default");
        }
        // setCustomBigContentView exists only from API 24, so older devices show just the standard
        // title and text.
        if (Build.VERSION.SDK_INT >= 24) {
            if (remoteViews != null) {
                builder.setCustomBigContentView(remoteViews);
            }
        }
        // Auto-cancel removes the notification when tapped; contentIntent fires on tap and
        // delIntent when the user dismisses it.
        builder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setDeleteIntent(delIntent);
        return builder.build();
    }

    private String getTimeText() {
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    /**
     * Derives a path for each non-empty URL, queues every download, then waits once for all of
     * them to end.
     */
    private void prepareImageInfo(Context context, String imageUrl, String iconUrl) {
        List<ImageInfo> infoList = new ArrayList<ImageInfo>();
        // The assignment inside the condition resets the flag on every call, so a false value
        // stops a previous message's image from being shown.
        if (hasMsgImage = !TextUtils.isEmpty(imageUrl)) {
            String downloadPath = generateDownloadPath(context, imageUrl);
            msgImageInfo = new ImageInfo(imageUrl, downloadPath);
            infoList.add(msgImageInfo);
        }
        if (hasMsgIcon = !TextUtils.isEmpty(iconUrl)) {
            String downloadPath = generateDownloadPath(context, iconUrl);
            msgIconInfo = new ImageInfo(iconUrl, downloadPath);
            infoList.add(msgIconInfo);
        }
        if (infoList.size() > 0) {
            // The count equals the number of queued downloads (1 or 2), matching the single
            // countDown each download callback performs.
            CountDownLatch latch = new CountDownLatch(infoList.size());
            for (ImageInfo info : infoList) {
                downloadImage(context, info, latch);
            }
            // Wait until every download has finished, failed or been cancelled
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelNotification(Context context, int notifyId) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
            LogUtil.d(TAG, "cancel notifyId: " + notifyId);
        }
    }

    /**
     * Returns the id the notification was posted under, or 0 when no NotificationManager is
     * available.
     */
    public int showNotification(Context context, MPPushMsg pushMsg) {
        String title = pushMsg.getTitle();
        String content = pushMsg.getContent();
        String iconUrl = pushMsg.getIconUrl();
        String imageUrl = pushMsg.getImageUrl();
        int pushStyle = pushMsg.getPushStyle();
        PackageManager pm = context.getPackageManager();
        int appIconId = 0;
        try {
            // If the package lookup fails, appIconId stays 0, and the builder and the custom view
            // then skip setting an icon.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appIconId = appInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pushStyle == 2) {
            prepareImageInfo(context, imageUrl, iconUrl);
        }
        RemoteViews remoteViews = generateBigContentView(context, pushStyle, title, content, appIconId);
        PushPreferences preferences = PushPreferences.getInstance(context);
        int notifyId = preferences.getInt("notifyId");
        // A read of 0 starts the sequence at 10000; later notifications take 10001, 10002 and so
        // on.
        if (notifyId == 0) {
            notifyId = 10000;
        } else {
            notifyId++;
        }
        // notifyId is the request code of both PendingIntents, so each notification gets its own
        // broadcasts; FLAG_ONE_SHOT lets each be sent once.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, notifyId,
                IntentHelper.createUserClickIntent(context, pushMsg), PendingIntent.FLAG_ONE_SHOT);
        PendingIntent delIntent = PendingIntent.getBroadcast(context, notifyId,
                IntentHelper.createUserIgnoreIntent(context, pushMsg), PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(notifyId,
                    generateNotification(context, title, content, appIconId, remoteViews, contentIntent, delIntent));
            // The counter is stored only after notify, so a missing NotificationManager does not
            // advance it.
            preferences.putInt("notifyId", notifyId);
            return notifyId;
        }
        return 0;
    }

    /**
     * Mutable record shared by prepareImageInfo, the download callback that sets downloaded, and
     * generateBigContentView, which reads path and downloaded.
     */
    public static class ImageInfo {

        public String url;

        public String path;

        public boolean downloaded;

        public ImageInfo(String url, String path) {
            this.url = url;
            this.path = path;
        }
    }
}
