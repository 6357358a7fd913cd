/*
 * Carries a string-to-string map as a repeated list of EntryStringString pairs. Nothing here looks
 * entries up by key or enforces unique keys, so duplicate keys and entry order are kept exactly as
 * given.
 */
package com.alipay.mobilegeocoding.rpc.checkin.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString
        extends Message {

    public static final int ENTRIES_TAG = 1;

    public static final List<EntryStringString> DEFAULT_ENTRIES = Collections
            .emptyList();

    @ProtoField(tag = 1, label = Message.Label.REPEATED)
    public List<EntryStringString> entries;

    public MapStringString() {
    }

    public MapStringString(MapStringString other) {
        if (other == null) {
            return;
        }
        // The list goes through Message.copyOf rather than being shared, so replacing or editing
        // this message's list does not touch the source's list.
        this.entries = Message.copyOf(other.entries);
    }

    public final MapStringString setField(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1: {
                // Stores an immutable copy through Message.immutableCopyOf, so later changes to
                // the caller's list do not reach this message.
                this.entries = Message.immutableCopyOf((List<EntryStringString>) fieldValue);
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
        if (!(object instanceof MapStringString)) {
            return false;
        }
        MapStringString other = (MapStringString) object;
        return equals(this.entries, other.entries);
    }

    @Override
    public final int hashCode() {
        int code = this.hashCode;
        if (code == 0) {
            // A null list hashes to 1 rather than 0. An empty list also hashes to 1 under
            // List.hashCode, so null and empty lists collide.
            code = (this.entries != null ? this.entries.hashCode() : 1);
            this.hashCode = code;
        }
        return code;
    }
}
