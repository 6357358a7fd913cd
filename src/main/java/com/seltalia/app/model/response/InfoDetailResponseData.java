/*
 * Serializable information detail carrying id, title, description, HTML body and creation time.
 * All are strings, the time included.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class InfoDetailResponseData implements Serializable {

    /**
     * 主键
     */
    public String infoId;

    /**
     * 标题
     */
    public String title;

    /**
     * 详细描述
     */
    public String desc;

    /**
     * html
     */
    public String html;

    /**
     * 创建时间
     */
    public String createTime;

}
