/*
 * Holds the request for the reverse-geocode call as a Wire protobuf message with five optional
 * fields, each bound to a tag. Fields start null and are filled directly, through the copy
 * constructor, or one tag at a time through setFieldValue. equals and hashCode cover all five
 * fields. The hash is cached in the inherited hashCode field after its first computation, so set
 * every field before hashing.
 */
package com.alipay.mobilegeocoding.rpc.geo.req;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReGeocodeRequestPB extends Message {

    /**
     * These tag numbers match the tag values in the ProtoField annotations below, and
     * setFieldValue switches on them.
     */
    public static final int TAG_LOCATION = 1;
    public static final int TAG_POI_TYPE = 2;
    public static final int TAG_LATITUDE = 3;
    public static final int TAG_LONGITUDE = 4;
    public static final int TAG_RADIUS = 5;
    /**
     * Fallback values for unset fields; nothing here applies them, so an unset field stays null.
     * DEFAULT_LONGITUDE is the same 0.0 object as DEFAULT_LATITUDE.
     */
    public static final String DEFAULT_LOCATION  = "";
    public static final String DEFAULT_POI_TYPE  = "";
    public static final Double DEFAULT_LATITUDE = 0.0;
    public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
    public static final Integer DEFAULT_RADIUS = 0;
    @ProtoField(tag = 1,type = Datatype.STRING)
    public String location;
    @ProtoField(tag = 2,type = Datatype.STRING)
    public String poiType;
    @ProtoField(tag = 3,type = Datatype.DOUBLE)
    public Double latitude;
    @ProtoField(tag = 4,type = Datatype.DOUBLE)
    public Double longitude;
    @ProtoField(tag = 5,type = Datatype.INT32)
    public Integer radius;

    /**
     * A null source leaves every field null, as the no-argument constructor does.
     */
    public ReGeocodeRequestPB(final ReGeocodeRequestPB source) {
        if (source == null) {
            return;
        } else {
            this.location = source.location;
            this.poiType  = source.poiType;
            this.latitude = source.latitude;
            this.longitude = source.longitude;
            this.radius = source.radius;
        }
    }

    /** Constructs an instance */
    public ReGeocodeRequestPB() {
    }

    /** Copies fieldNumber/value pair into according field */
    public final ReGeocodeRequestPB setFieldValue(final int fieldNumber, final Object value) {
        // An unknown tag matches no case and leaves the message unchanged. A value of the wrong
        // type throws ClassCastException, and null clears the field.
        switch (fieldNumber) {
            case TAG_LOCATION:
                this.location = (String) value;
                break;
            case TAG_POI_TYPE:
                this.poiType = (String) value;
                break;
            case TAG_LATITUDE:
                this.latitude = (Double) value;
                break;
            case TAG_LONGITUDE:
                this.longitude = (Double) value;
                break;
            case TAG_RADIUS:
                this.radius = (Integer) value;
        }
        return this;
    }

    /**
     * Checks whether the specified <code>Object</code> is equal to this
     * <code>ReGeocodeRequestPB</code> by comparing each of the fields.
     */
    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ReGeocodeRequestPB)) {
            return false;
        }
        final ReGeocodeRequestPB another = (ReGeocodeRequestPB) other;
        return equals(location, another.location)
                && equals(poiType, another.poiType)
                && equals(latitude, another.latitude)
                && equals(longitude, another.longitude)
                && equals(radius, another.radius)
                ;
    }

    /**
     * Returns the hash code of this object. The result is calculated on all
     * fields, so that no matter which fields are set, if two objects are
     * equal, the hash code will always be the same. The result is also cached.
     */
    @Override
    public final int hashCode() {
        int result = hashCode;
        // Zero marks the cache as empty, so an all-null message, which hashes to 0, is recomputed
        // on every call. Example: with only poiType "a" set (hash 97), the three later fields
        // multiply it by 37 three times, giving 4913341.
        if (result == 0) {
            result = result * 37 + (location != null ? location.hashCode() : 0);
            result = result * 37 + (poiType!= null ? poiType.hashCode() : 0);
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            result = result * 37 + (radius != null ? radius.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
