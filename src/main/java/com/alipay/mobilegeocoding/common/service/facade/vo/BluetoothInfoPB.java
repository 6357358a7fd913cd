package com.alipay.mobilegeocoding.common.service.facade.vo;

import com.squareup.wire.Message;

/**
 * One Bluetooth device of a check-in request. No field of it is sent yet, so any two instances are equal.
 */
public final class BluetoothInfoPB extends Message {

    public BluetoothInfoPB() {
    }

    /**
     * Nothing is compared, so any two instances are equal.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof BluetoothInfoPB;
    }

    /**
     * The hash is constant to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
