/*
 * Serializable request that lists information items filtered by category code and port code.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class InfoListByTypeRequest implements Serializable {
    /**
     * 信息分类code
     */
    public String infoType;

    /**
     * 码头编码
     */
    public String portCode;
}
