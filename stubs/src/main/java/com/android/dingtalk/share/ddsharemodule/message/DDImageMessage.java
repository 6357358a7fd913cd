package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

/** Stand-in for the DingTalk share SDK's image content (not served): image bytes, a URL or a path. */
public class DDImageMessage implements DDMediaMessage.IMediaObject {

    public byte[] mImageData;
    public String mImageUrl;
    public String mImagePath;

    public DDImageMessage() {
    }

    /** Keeps the image as PNG bytes, so the caller may recycle the bitmap afterwards. */
    public DDImageMessage(Bitmap bitmap) {
        mImageData = bitmap == null ? null : DDMediaMessage.png(bitmap);
    }
}
