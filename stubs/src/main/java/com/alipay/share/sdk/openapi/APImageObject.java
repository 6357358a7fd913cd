/** Stand-in for the Alipay share SDK's image object (not served): the stand-in API passes on no image object (the app shares links), so the image is not kept. */
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

public class APImageObject implements APMediaMessage.IMediaObject {

    public APImageObject(Bitmap bitmap) {
    }
}
