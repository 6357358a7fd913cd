/*
 * Holds one string key-value pair as a Wire protobuf message with the same tags, copy constructor,
 * tag filling and hash as ExternParams.
 */
package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class ExternParamsWithout extends Message {

        public static final int TAG_KEY = 1;
        public static final int TAG_VALUE = 2;

        public static final String DEFAULT_KEY = "";
        public static final String DEFAULT_VALUE = "";

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public String key;

        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public String value;

        public ExternParamsWithout() {
        }

        /**
         * A null source returns right after super(builder), leaving both fields null.
         */
        public ExternParamsWithout(ExternParamsWithout builder) {
            super(builder);
              if (builder == null) {
                  return;
              }
              this.key = builder.key;
              this.value = builder.value;
        }
        /**
         * Assigns by tag 1 or 2 and returns this; any other tag is silently skipped.
         */
        @Override
        public ExternParamsWithout fillTagValue(int tag, Object value) {
            switch (tag) {
                case 1:
                    this.key = (String) value;
                    break;
                case 2:
                    this.value = (String) value;
                    break;
            }
            return this;
        }

    	@Override
    	public boolean equals(Object o) {
    		if ( o == this ) return true;
    		// The instanceof test means an ExternParamsWithout never equals an ExternParams, even
    		// with identical key and value.
    		if ( !(o instanceof ExternParamsWithout)) return false;

    		ExternParamsWithout other = (ExternParamsWithout) o;
    		return equals(key, other.key)
    				&& equals(value, other.value);
    	}

    	@Override
    	public int hashCode() {
    		// A computed hash of 0, such as when both fields are null, is recomputed on every call
    		// because 0 marks the cache as empty.
    		int result = hashCode;
    		if (result == 0) {
    			result = (key != null ? key.hashCode() : 0) * 37
    					+ (value != null ? value.hashCode() : 0);
    			hashCode = result;
    		}
    		return result;
    	}

}
