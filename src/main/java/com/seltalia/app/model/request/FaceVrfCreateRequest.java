/*
 * Serializable request that starts a face verification, carrying signed meta information and the
 * certificate holder's name and number.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class FaceVrfCreateRequest implements Serializable {

    /**
     * 签名token
     */
    public String metaInfo;

    /**
     * 证件姓名
     */
    public String certName;
    /**
     * 证件号
     */
    public String certNo;


}
