/*
 * Mutable holder for one share request: content, title, image URL, share URL, share type and
 * whether to show a content card.
 */
package com.seltalia.app.model.entity;

import com.seltalia.app.activity.share.ShareType;

public class ShareData {

    private String content;
    private String imgUrl;
    /**
     * Starts as "url" until setShareType changes it.
     */
    @ShareType
    private String shareType = "url";   // 默认分享url
    private String shareUrl;
    private boolean showContentCard;
    private String title;

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowContentCard() {
        return showContentCard;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShareType(@ShareType String shareType) {
        this.shareType = shareType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowContentCard(boolean showContentCard) {
        this.showContentCard = showContentCard;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
