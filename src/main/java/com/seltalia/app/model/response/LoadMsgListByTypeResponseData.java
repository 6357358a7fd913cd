/*
 * Serializable message row holding id, title, content and push time. Read state and jump type are
 * string codes, so compare them as text, not as numbers.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class LoadMsgListByTypeResponseData implements Serializable {

    /**
     * 消息ID
     */
    public String msgId;

    /**
     * 消息标题
     */
    public String title;

    /**
     * 消息内容
     */
    public String content;

    /**
     * 推送时间
     */
    public String pushTime;

    /**
     * 是否已读 0-未读；1-已读
     */
    public String hasRead ;

    /**
     * 跳转类型 02-外部链接；03-内部跳转
     */
    public String jumpType ;

    /**
     * 跳转链接
     */
    public String jumpUrl ;

}
