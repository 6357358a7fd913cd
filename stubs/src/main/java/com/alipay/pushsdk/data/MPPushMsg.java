package com.alipay.pushsdk.data;

import java.io.Serializable;

/**
 * Stand-in for the mPaaS push message (not served): a message handed to the app's push service.
 */
public class MPPushMsg implements Serializable {
    private String id;
    private String title;
    private String content;
    private String params;
    private String iconUrl;
    private String imageUrl;
    private int pushStyle;

    public MPPushMsg(String id, String title, String content, String params) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.params = params;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getParams() {
        return params;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPushStyle() {
        return pushStyle;
    }

    public void setPushStyle(int pushStyle) {
        this.pushStyle = pushStyle;
    }

    @Override
    public String toString() {
        return "MPPushMsg{id=" + id + ", title=" + title + ", content=" + content + ", params=" + params
                + ", iconUrl=" + iconUrl + ", imageUrl=" + imageUrl + ", pushStyle=" + pushStyle + "}";
    }
}
