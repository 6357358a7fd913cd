/*
 * Holds one string key/value pair as a Wire protobuf message, used as an element of the repeated
 * entries list in MapStringString. The fields are public and mutable. setField assigns a field by
 * its tag number, and equals and hashCode both use the two fields, with the hash cached in the
 * inherited hashCode field.
 */
package com.alipay.mobilegeocoding.rpc.checkin.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EntryStringString
        extends Message {

    public static final int KEY_TAG = 1;
    public static final int VALUE_TAG = 2;

    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_VALUE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String key;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String value;

    public EntryStringString() {
    }

    public EntryStringString(EntryStringString other) {
        // A null source leaves both fields null instead of throwing.
        if (other == null) {
            return;
        }
        this.key = other.key;
        this.value = other.value;
    }

    /**
     * Tags other than 1 and 2 are ignored silently. A value of the wrong type fails at the cast
     * with ClassCastException.
     */
    public final EntryStringString setField(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1: {
                this.key = (String) fieldValue;
                break;
            }
            case 2: {
                this.value = (String) fieldValue;
                break;
            }
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof EntryStringString)) {
            return false;
        }
        EntryStringString other = (EntryStringString) object;
        return equals(this.key, other.key) && equals(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        int code = this.hashCode;
        // Zero means "not yet computed", so a pair that hashes to 0, such as one with both fields
        // null, is recomputed on every call. Once set, the cache is not cleared when key or value
        // change later.
        if (code == 0) {
            code = (this.key != null ? this.key.hashCode() : 0);
            code = code * 37 + (this.value != null ? this.value.hashCode() : 0);
            this.hashCode = code;
        }
        return code;
    }
}
