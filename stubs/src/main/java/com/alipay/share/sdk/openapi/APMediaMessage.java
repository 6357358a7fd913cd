/** Stand-in for the Alipay share SDK's media message (not served). */
package com.alipay.share.sdk.openapi;

public class APMediaMessage {

    /** What the message carries: a web page, an image or a stock card. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public String thumbUrl;
    public byte[] thumbData;
    public IMediaObject mediaObject;
}
