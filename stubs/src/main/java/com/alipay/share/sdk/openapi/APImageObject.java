/** Stand-in for the Alipay share SDK's image object (not served): with no Alipay app here the image goes nowhere, so nothing is kept. */
package com.alipay.share.sdk.openapi;

import android.graphics.Bitmap;

public class APImageObject implements APMediaMessage.IMediaObject {

    public APImageObject(Bitmap bitmap) {
    }
}
