/*
 * Serializable request selecting dictionary entries by port code and dictionary type.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class DictRequest implements Serializable {
    /**
     * 码头编码
     */
    public  String portCode;

    /**
     * 字典类型：CWFL-船中服务
     */
    public String dictType;
}
