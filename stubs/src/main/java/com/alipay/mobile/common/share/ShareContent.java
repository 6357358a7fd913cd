/** Stand-in for the mPaaS share content bean (not served): what is shared, passed between the share screens. */
package com.alipay.mobile.common.share;

import java.io.Serializable;
import java.util.HashMap;

public class ShareContent implements Serializable {

    private String contentType;
    private String content;
    private String title;
    private String url;
    private String imgUrl;
    private String localImageUrl;
    private String iconUrl;
    private String extData;
    private byte[] image;
    private HashMap<String, Object> extraInfo;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getExtData() {
        return extData;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public HashMap<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(HashMap<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "ShareContent{contentType=" + contentType + ", title=" + title + ", content=" + content
                + ", url=" + url + ", imgUrl=" + imgUrl + ", localImageUrl=" + localImageUrl
                + ", image=" + (image == null ? "null" : image.length + " bytes") + ", extraInfo=" + extraInfo + "}";
    }
}
