/*
 * Carries one string key and one string value as a two-field protobuf message; it is filled by tag
 * through fillTagValue or copied from another entry, and equals and hashCode cover both fields.
 */
package com.alipay.mobileapp.biz.rpc.unifysso.pbmodel;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class KeyValueEntryPB extends Message {

    public static final int TAG_KEY        = 1;

    public static final int TAG_VALUE      = 2;

    public static final String DEFAULT_KEY = "";
    /**
     * 属性名
     */
    @ProtoField(tag = TAG_KEY, type = Message.Datatype.STRING)
    public String             key;

    public static final String DEFAULT_VALUE = "";
    /**
     * 属性值
     */
    @ProtoField(tag = TAG_VALUE, type = Message.Datatype.STRING)
    public String             value;

    public KeyValueEntryPB() {
    }

    public KeyValueEntryPB( KeyValueEntryPB other ) {
        super(other);
        if (other == null) {
            return;
        }
        this.key = other.key;
        this.value = other.value;
    }

    /**
     * Tags other than 1 and 2 are ignored; the parameter named value shadows the field, which is
     * why the field is written as this.value.
     */
    @Override
    public KeyValueEntryPB fillTagValue( int tag , Object value ) {
        switch (tag) {
            case TAG_KEY:
                this.key = (String)value;
                break;
            case TAG_VALUE:
                this.value = (String)value;
                break;
        }
        return this;
    }

    @Override
    public boolean equals( Object obj ) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof KeyValueEntryPB)) {
            return false;
        }
        KeyValueEntryPB other = (KeyValueEntryPB)obj;
        return equals(key, other.key) && equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // The hash is key's hash times 37 plus value's hash: key "a" with a null value gives 97*37
        // = 3589, while both null gives 0, which is never cached and so is recomputed on each
        // call.
        int result = hashCode;
        if (result == 0) {
            result = (key != null ? key.hashCode() : 0);
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

}
