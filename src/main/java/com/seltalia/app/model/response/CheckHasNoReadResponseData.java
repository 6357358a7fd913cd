/*
 * Serializable summary of one message type, with its code, name, icon, newest title and push time.
 * Its unread flag is kept as a string rather than a boolean, so test it by text comparison.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class CheckHasNoReadResponseData implements Serializable {

    /**
     * 消息类型编码
     */
    public String msgTypeCode;

    /**
     * 消息类型名称
     */
    public String msgTypeName;

    /**
     * 是否有未读消息 true-有；false-没有
     */
    public String hasNoRead;

    /**
     * 最新推送时间
     */
    public String latestCreateTime;

    /**
     * 最新标题
     */
    public String latestTitle;

    /**
     * 图标
     */
    public String icon;
}
