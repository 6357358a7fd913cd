/*
 * Serializable request carrying only the biometric key to operate on.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class OperateBiologyRequest implements Serializable {

    /**
     * 生物识别秘钥
     */
    public String biologyId;


}
