package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Stand-in for the DingTalk share SDK's message (not served): one content object plus card texts. */
public class DDMediaMessage {

    /** Marker of the content objects a message can carry. */
    public interface IMediaObject {
    }

    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public String mThumbUrl;
    public byte[] mThumbData;

    /** Keeps the thumbnail as PNG bytes, so the caller may recycle the bitmap afterwards. */
    public void setThumbImage(Bitmap bitmap) {
        mThumbData = bitmap == null ? null : png(bitmap);
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
