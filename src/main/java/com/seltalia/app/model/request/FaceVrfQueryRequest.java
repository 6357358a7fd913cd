/*
 * Serializable request that looks up a face verification by its certify id and material hash.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class FaceVrfQueryRequest implements Serializable {

    /**
     * 唯一标识
     */
    public String certifyId;

    /**
     * 刷脸资料hash
     */
    public String materialHash;

}
