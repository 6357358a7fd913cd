/*
 * Paged message-list request. pageNum is zero unless it is set, and pageSize starts at ten.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class LoadMsgListByTypeRequest implements Serializable {

    /**
     * 消息类型
     */
    public String msgType;

    /**
     * 页码
     */
    public int pageNum;

    /**
     * 每页大小
     */
    public int pageSize = 10;
}
