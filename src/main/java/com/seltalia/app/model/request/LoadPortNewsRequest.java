/*
 * Serializable request that asks for port news by port code.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class LoadPortNewsRequest implements Serializable {

    /**
     * 码头编码
     */
    public String portCode;
}
