/*
 * Serializable list entry for one information item. It adds an icon to the detail fields, and
 * createTime is kept as an unparsed string.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class InfoListByTypeResponseData implements Serializable {

    /**
     * 主键
     */
    public String infoId;

    /**
     * 标题
     */
    public String title;

    /**
     * 简短描述
     */
    public String desc;

    /**
     * 图标
     */
    public String icon;

    /**
     * html
     */
    public String html;

    /**
     * 创建时间
     */
    public String createTime;
}
