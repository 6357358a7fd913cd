/*
 * Holds one Wi-Fi access point as a Wire message with three optional fields (tags 1 to 3), and
 * gives it value equality and a cached hash over those fields.
 */
package com.alipay.mobilegeocoding.common.service.facade.vo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One Wi-Fi access point of a check-in request: the connected one or a scan result.
 */
public final class WifiInfoPB extends Message {

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String bssid;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String ssid;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public Integer rssi;

    public WifiInfoPB() {
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof WifiInfoPB)) {
            return false;
        }
        WifiInfoPB other = (WifiInfoPB) object;
        // Uses Message's two-argument equals helper, so two null fields count as equal and a null
        // never equals a set value.
        return equals(this.bssid, other.bssid) && equals(this.ssid, other.ssid) && equals(this.rssi, other.rssi);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the hashCode field that Message provides, and 0 means not yet
        // computed. Example: with only rssi = -50 set, 0*37+0 = 0 and then 0*37 + (-50) = -50.
        int code = this.hashCode;
        if (code == 0) {
            code = (this.bssid != null ? this.bssid.hashCode() : 0);
            code = code * 37 + (this.ssid != null ? this.ssid.hashCode() : 0);
            code = code * 37 + (this.rssi != null ? this.rssi.hashCode() : 0);
            this.hashCode = code;
        }
        return code;
    }
}
