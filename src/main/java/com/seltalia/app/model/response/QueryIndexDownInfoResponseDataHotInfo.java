/*
 * Serializable hot information item that also serves as a multi-item list entry, with id, title,
 * creation time, image and content.
 */
package com.seltalia.app.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class QueryIndexDownInfoResponseDataHotInfo implements Serializable , MultiItemEntity {

    /**
     * 主键
     */
    public String id;
    /**
     * 标题
     */
    public String title;

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 图片
     */
    public String image;

    /**
     *内容
     */
    public String infoContent;




    @Override
    public int getItemType() {
        // Always returns 0, so every item shares one view type.
        return 0;
    }
}
