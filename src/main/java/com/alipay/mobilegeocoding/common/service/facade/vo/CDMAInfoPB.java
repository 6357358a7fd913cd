package com.alipay.mobilegeocoding.common.service.facade.vo;

import com.squareup.wire.Message;

/**
 * One CDMA cell of a check-in request. No field of it is sent yet, so any two instances are equal.
 */
public final class CDMAInfoPB extends Message {

    public CDMAInfoPB() {
    }

    /**
     * Nothing is compared, so any two instances are equal.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof CDMAInfoPB;
    }

    /**
     * The hash is constant to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
