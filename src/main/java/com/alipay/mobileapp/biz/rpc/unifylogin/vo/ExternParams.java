/*
 * Holds one string key-value pair as a Wire protobuf message, with key at tag 1 and value at tag
 * 2.
 */
package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class ExternParams extends Message {

        public static final int TAG_KEY = 1;
        public static final int TAG_VALUE = 2;

        public static final String DEFAULT_KEY = "";
        public static final String DEFAULT_VALUE = "";

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public String key;

        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public String value;

        public ExternParams() {
        }

        /**
         * Copies both fields after the Message copy constructor runs; a null source leaves key and
         * value null.
         */
        public ExternParams(ExternParams builder) {
            super(builder);
              if (builder == null) {
                  return;
              }
              this.key = builder.key;
              this.value = builder.value;
        }
        /**
         * Sets the field for tag 1 or 2 and returns this; other tags are ignored, and a non-String
         * value makes the cast throw ClassCastException.
         */
        @Override
        public ExternParams fillTagValue(int tag, Object value) {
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
    		if ( !(o instanceof ExternParams)) return false;

    		ExternParams other = (ExternParams) o;
    		return equals(key, other.key)
    				&& equals(value, other.value);
    	}

    	@Override
    	public int hashCode() {
    		// Caches the hash in the inherited hashCode field, where 0 means not yet computed; for
    		// key "a" and a null value the result is 97 * 37 + 0 = 3589.
    		int result = hashCode;
    		if (result == 0) {
    			result = (key != null ? key.hashCode() : 0) * 37
    					+ (value != null ? value.hashCode() : 0);
    			hashCode = result;
    		}
    		return result;
    	}

}
