/*
 * Carries the result of a check-in: a success flag, a message string and an integer code, tagged 1
 * to 3. It follows the same Wire message pattern as the request, with public nullable fields, a
 * null-tolerant copy constructor, a tag-driven setField, and field-by-field equals with a cached
 * hashCode.
 */
package com.alipay.mobilegeocoding.rpc.checkin.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class UserCheckInResponsePB
    extends Message {

    /**
     * These must match the tags in the ProtoField annotations below and the setField cases.
     */
    public static final int SUCCESS_TAG = 1;
    public static final int MESSAGE_TAG = 2;
    public static final int CODE_TAG = 3;

    public static final String DEFAULT_MESSAGE = "";

    /**
     * Neither constructor applies these defaults, so success, message and code all start null on a
     * new instance.
     */
    public static final Boolean DEFAULT_SUCCESS = false;
    public static final Integer DEFAULT_CODE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public Boolean success;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String message;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public Integer code;

    public UserCheckInResponsePB() {
    }

    /**
     * All three fields hold immutable values, so copying references gives an independent copy. A
     * null source leaves every field null.
     */
    public UserCheckInResponsePB(UserCheckInResponsePB other) {
        if (other == null) {
            return;
        }
        this.success = other.success;
        this.message = other.message;
        this.code = other.code;
    }

    /**
     * Tags other than 1 to 3 are ignored, and a value of the wrong type throws ClassCastException.
     * The cached hash is not reset.
     */
    public final UserCheckInResponsePB setField(int fieldIndex,
                                             Object fieldValue) {
        switch (fieldIndex) {
        case 1: {
            this.success = (Boolean) fieldValue;
            break;
        }
        case 2: {
            this.message = (String) fieldValue;
            break;
        }
        case 3: {
            this.code = (Integer) fieldValue;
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
        if (!(object instanceof UserCheckInResponsePB)) {
            return false;
        }
        UserCheckInResponsePB other = (UserCheckInResponsePB) object;
        return equals(this.success, other.success)
            && equals(this.message, other.message) && equals(this.code, other.code);
    }

    @Override
    public final int hashCode() {
        // Example: success=true (Boolean hash 1231), message null and code 0 give (1231*37+0)*37+0
        // = 1685239. A response with all fields null hashes to 0, so it is recomputed on every
        // call.
        int code = this.hashCode;
        if (code == 0) {
            code = (this.success != null ? this.success.hashCode() : 0);
            code = code * 37 + (this.message != null ? this.message.hashCode() : 0);
            code = code * 37 + (this.code != null ? this.code.hashCode() : 0);
            this.hashCode = code;
        }
        return code;
    }
}
