/*
 * Shows a bottom-aligned share sheet that loads the share URL into an embedded H5 page and lists
 * the ShareChannel entries as tappable icons. The constructor sets up the dialog, binds the layout
 * and fetches the share service; onBind builds the web page and the channel list. A channel tap
 * either shares at once or, for image shares, first snapshots the web view into shareBitmap
 * through an Observable and shares when that finishes. createShareContent reads shareBitmap and
 * the fields copied from ShareData. dismiss hides the progress HUD and recycles shareBitmap, so
 * every path that ends the dialog also releases the image.
 */
package com.seltalia.app.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.webview.APWebView;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.entity.ShareData;
import com.seltalia.app.util.ImageSaveUtil;
import com.seltalia.app.util.MPLogUtils;
import com.seltalia.app.util.RxUtils;
import com.seltalia.app.util.Utils;
import com.seltalia.app.widget.ProgressHUD;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.style.MIUIStyle;
import com.mpaas.framework.adapter.api.MPFramework;
import com.sunyuan.debounce.lib.DebounceCheck;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomShareDialog extends CustomDialog {
    private Activity activity;
    private ProgressHUD progressHud;
    private String title;
    private String content;
    private String imgUrl;
    /**
     * Set only when the H5 page is created; it stays null otherwise, and then image capture does
     * nothing.
     */
    private APWebView webView;
    private String shareUrl;
    private String shareType;
    private boolean showContentCard;
    private ShareService shareService;
    private ShareService.ShareActionListener shareListener;
    /**
     * Scaled snapshot of the web page. It is null until a capture finishes, and it is recycled and
     * reset to null on dismiss.
     */
    private Bitmap shareBitmap;
    private LinearLayout contentLayout;
    private LinearLayout webviewContainer;

    /**
     * Copies the ShareData fields up front, so later callbacks and share methods read the fields
     * instead of the ShareData object.
     */
    public CustomShareDialog(Activity activity, ShareData shareData) {
        super();
        this.activity = activity;
        this.title = shareData.getTitle();
        this.content = shareData.getContent();
        this.imgUrl = shareData.getImgUrl();
        this.shareUrl = shareData.getShareUrl();
        this.shareType = shareData.getShareType();
        this.showContentCard = shareData.isShowContentCard();
        
        // 设置弹窗样式
        setStyle(MIUIStyle.style());
        setFullScreen(true);
        setAlign(ALIGN.BOTTOM);
        setMaskColor(getResources().getColor(R.color.dialog_mask));
        setCancelable(true);
        
        // The bound view comes from R.layout.dialog_share. contentLayout and webviewContainer are
        // stored in fields because initWebPage reads them after they are found here.
        setCustomView(new OnBindView<CustomDialog>(R.layout.dialog_share) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                contentLayout = v.findViewById(R.id.layout_share_content);
                ImageView closeBtn = v.findViewById(R.id.iv_close);
                webviewContainer = v.findViewById(R.id.layout_webview);
                RecyclerView channelList = v.findViewById(R.id.share_channel_list);

                // INVISIBLE keeps the card's space in the layout. initWebPage runs after this and
                // switches the card to GONE when there is no share URL.
                if (shareData.isShowContentCard()) {
                    contentLayout.setVisibility(View.VISIBLE);
                } else {
                    contentLayout.setVisibility(View.INVISIBLE);
                }

                // Tapping the outer layout counts as a background tap and closes the dialog,
                // subject to the shared debounce.
                v.findViewById(R.id.layout_share_dialog).setOnClickListener(v1 -> {
                    onBackgroundClick(v1);
                });

                closeBtn.setOnClickListener(v1 -> {
                    onCloseClick(v1);
                });
                // 拦截点击，避免点到背景关闭弹窗
                webviewContainer.setOnClickListener(v1 -> {
                    if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()) {
                    }
                });

                // Same click interception as the web view container, applied to the bottom area,
                // so taps there do not reach the outer layout.
                v.findViewById(R.id.layout_bottom).setOnClickListener(v1 -> {
                    if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()) {
                    }
                });
                // initWebPage must run after contentLayout and webviewContainer are assigned
                // above, since it reads both.
                initWebPage();
                setupChannelList(channelList);
            }
            // One DebounceCheck, created lazily and shared by the background and close handlers.
            // When isShake reports a rapid repeat tap on either one, the tap is ignored and the
            // dialog is not dismissed again.
            private DebounceCheck debounceCheck;
            private void onBackgroundClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()) {
                    return;
                }
                CustomShareDialog.this.dismiss();
            }
            private void onCloseClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()) {
                    return;
                }
                CustomShareDialog.this.dismiss();
            }
        });
        // Runs in the constructor, so shareService is already set by the time a channel can be
        // tapped.
        initShareService();
    }

    /**
     * Builds the payload from the copied fields; the local variable shadows the content field,
     * hence this.content. URL shares get the launcher icon as the image plus the URL. IMAGE shares
     * get shareBitmap as bytes; if that conversion throws, the error is logged and the content
     * goes out without an image. Any other type carries only title, text and type.
     */
    private ShareContent createShareContent() {
        ShareContent content = new ShareContent();
        content.setContent(this.content);
        content.setContentType(this.shareType);
        content.setTitle(this.title);

        if (TextUtils.equals(ShareType.URL, this.shareType)) {
            content.setImage(Utils.getDrawableBytes(R.mipmap.app_ic_launcher));
            content.setUrl(this.shareUrl);
        } else if (TextUtils.equals(ShareType.IMAGE, this.shareType)) {
            try {
                content.setImage(ImageUtils.bitmap2Bytes(shareBitmap));
            } catch (Exception e) {
                MPLogUtils.error("createShareContent create bitmap err");
            }
        }
        return content;
    }

    /**
     * Starts an image snapshot for the given channel. The channelId is carried through to
     * onCaptureDone, so sharing resumes on the same channel. It returns without any feedback when
     * no web view was created.
     */
    private void captureShareImage(int channelId) {
        if (webView == null) {
            return;
        }
        showProgress();
        // 异步截取网页生成图片
        Picture picture = webView.capturePicture();
        // The snapshot is drawn inside the Observable and results come back through RxUtils.ioToMainObservable();
        // the progress HUD shown just before is dismissed on both success and error.
        Observable.<Boolean>create(e -> {
            // capturePicture ran before the Observable was built, so the snapshot reflects the
            // page at tap time. renderPicture fills shareBitmap and emits true; an exception
            // thrown there goes to the error callback instead.
            renderPicture(picture, e);
        })
                .compose(RxUtils.ioToMainObservable())
                .subscribe(b -> {
                    onCaptureDone(channelId, b);
                }, e -> {
                    onCaptureError(e);
                });
    }

    /**
     * Checks for a HUD that was never created (showProgress can fail and leave it null) or is
     * already hidden, so dismiss and both capture callbacks can call this in any order.
     */
    private void dismissProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    private void setupChannelList(RecyclerView channelList) {
        // One item per ShareChannel in declaration order, so the enum order is the on-screen
        // order.
        ArrayList<ShareChannel> channels = new ArrayList<>(Arrays.asList(ShareChannel.values()));
        // 创建RecyclerView适配器
        BaseQuickAdapter<ShareChannel, BaseViewHolder> adapter = new BaseQuickAdapter<ShareChannel, BaseViewHolder>(R.layout.item_share_channel, channels) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ShareChannel item) {
                holder.setImageResource(R.id.iv_share_channel_icon, item.getShareChannelIcon())
                        .setText(R.id.tv_share_channel_name, item.getShareChannelName());
            }
        };
        channelList.setAdapter(adapter);

        // 处理渠道点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The tapped position is looked up in the outer adapter's data list to get the
            // channel.
            onChannelClick(adapter, adapter1, view, position);
        });

        // 设置间距
        channelList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds an 18 dp left gap before every item except the first. Positions 0, 1, 2 and
                // 3 get 0, 18, 18 and 18 dp, so the gaps appear only between icons.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = SizeUtils.dp2px(18);
                }
            }
        });
    }

    private void initShareService() {
        // 初始化分享服务
        shareService = (ShareService) MPFramework.getExternalService(ShareService.class.getName());
        shareListener = new ShareService.ShareActionListener() {
            @Override
            public void onComplete(int shareChannelId) {
            }
            @Override
            public void onException(int shareChannelId, ShareException e) {
            }
        };
    }

    private void initWebPage() {
        // 初始化WebView
        if (TextUtils.isEmpty(shareUrl)) {
            contentLayout.setVisibility(View.GONE);
        }
        Bundle startParams = new Bundle();
        if (!TextUtils.isEmpty(shareUrl)) {
            startParams.putString("url", shareUrl);
        }

        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(startParams);

        // The page is created against the host activity. If createPage returns null, nothing is
        // added and webView stays null.
        H5Page h5Page = ((H5Service) MPFramework.getExternalService(H5Service.class.getName())).createPage(activity, h5Bundle);
        if (h5Page != null) {
            ArrayList<H5Plugin> h5Plugins = new ArrayList<>();
            // 注册插件
            h5Page.getPluginManager().register(h5Plugins);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            // The page's content view fills the container, and its web view is kept so
            // captureShareImage can snapshot it.
            webviewContainer.addView(h5Page.getContentView(), layoutParams);
            webView = h5Page.getWebView();
        }
    }

    /**
     * Draws the whole captured picture into a full-size bitmap, then scales it to 90% on each
     * side, so a 1080×2400 picture becomes about 972×2160. RGB_565 has no alpha channel and uses 2
     * bytes per pixel, half of ARGB_8888.
     */
    private void renderPicture(Picture picture, ObservableEmitter<Boolean> e) throws Throwable {
        // 渲染图片
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Paints white first so areas the page leaves transparent come out white rather than
        // black.
        canvas.drawColor(Color.WHITE);
        picture.draw(canvas);

        // 创建一个 缩放矩阵
        Matrix matrix = new Matrix();
        // 设置宽和高的缩放比例
        matrix.setScale(0.9f, 0.9f);
        // Filtering is enabled so the downscale is smoothed. The result goes into the field that
        // createShareContent and saveImageToAlbum read.
        shareBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);

        // 释放大图避免OOM
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        // Only a single value is emitted. onCaptureDone ignores it and uses the channelId it was
        // given.
        e.onNext(true);
    }

    private void onCaptureDone(int channelId, Boolean result) throws Throwable {
        dismissProgress();
        shareToChannel(channelId);
    }

    /**
     * On failure the user sees a short toast and the whole dialog closes, which also recycles any
     * shareBitmap.
     */
    private void onCaptureError(Throwable error) throws Throwable {
        dismissProgress();
        Toast.makeText(BaseDialog.getContext(), "图片生成失败", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * IMAGE shares need a fresh snapshot before sharing, so they go through captureShareImage.
     * Every other type shares right away with the stored URL and text.
     */
    private void onChannelClick(BaseQuickAdapter adapter, BaseQuickAdapter adapter1, View view, int position) {
        // 处理分享渠道点击
        if (TextUtils.equals(ShareType.IMAGE, this.shareType)) {
            captureShareImage(((ShareChannel) adapter.getData().get(position)).getShareChannelId());
        } else {
            shareToChannel(((ShareChannel) adapter.getData().get(position)).getShareChannelId());
        }
    }

    /**
     * Does nothing when no snapshot exists. Otherwise it writes the snapshot as a JPEG at quality
     * 80 and confirms with a toast.
     */
    private void saveImageToAlbum() {
        if (shareBitmap == null) {
            return;
        }
        ImageSaveUtil.saveImageToGallery(BaseDialog.getContext(), shareBitmap, Bitmap.CompressFormat.JPEG, 80, true);
        Toast.makeText(BaseDialog.getContext(), "已保存到相册", Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes the numeric id from ShareChannel to the matching share method; an id with no case
     * only dismisses. Every branch ends in dismiss, which recycles shareBitmap. For id 3 with no
     * bitmap, a capture is started, and when it completes it calls back here with id 3.
     */
    private void shareToChannel(int channelId) {
        switch (channelId) {
            case 1: // 微信好友
                shareToWeixinFriend();
                break;
            case 2: // 微信朋友圈
                shareToWeixinMoments();
                break;
            case 4: // 支付宝
                shareToAlipay();
                break;
            case 3: // 保存到本地
                if (shareBitmap == null) {
                    captureShareImage(3);
                } else {
                    saveImageToAlbum();
                }
                break;
        }
        dismiss();
    }

    /**
     * Each share method sets up the service for its target, registers the listener and sends the
     * content with its own channel code. createShareContent is rebuilt on every call, so it
     * reflects the current shareBitmap.
     */
    private void shareToAlipay() {
        shareService.initAlipayContact("YOUR_ALIPAY_APP_ID");
        shareService.setShareActionListener(shareListener);
        shareService.silentShare(createShareContent(), 16384, title);
    }

    private void shareToWeixinFriend() {
        shareService.initWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        shareService.setShareActionListener(shareListener);
        shareService.silentShare(createShareContent(), 8, title);
    }

    private void shareToWeixinMoments() {
        shareService.initWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        shareService.setShareActionListener(shareListener);
        shareService.silentShare(createShareContent(), 16, title);
    }

    /**
     * Creates the HUD once and reuses it. Any exception while creating or showing it is only
     * logged, so progress stays hidden while the capture goes on.
     */
    private void showProgress() {
        try {
            if (progressHud == null) {
                progressHud = ProgressHUD.create(BaseDialog.getContext(), "生成中", false, null);
            }
            if (!progressHud.isShowing()) progressHud.show();
        } catch (Exception e) {
            MPLogUtils.debug(e.getMessage());
        }
    }

    /**
     * Overrides dismiss so every close path in this class, including the background tap and the
     * capture error, hides the HUD and frees the snapshot before the dialog is removed.
     */
    @Override
    public void dismiss() {
        dismissProgress();
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            // Nulling after recycle makes later null checks, such as the one in saveImageToAlbum,
            // treat the image as absent.
            shareBitmap = null;
        }
        super.dismiss();
    }
}
