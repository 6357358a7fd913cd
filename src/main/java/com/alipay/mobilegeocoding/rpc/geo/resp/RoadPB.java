/*
 * Holds one road entry of the reverse-geocode response as a Wire protobuf message with six fields:
 * name, direction and road type strings plus average speed, latitude and longitude doubles. It
 * follows the same pattern as the other messages here. It is filled by field, by copy constructor
 * or by setFieldValue per tag, then compared or hashed over all six fields, with the hash cached
 * once computed.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RoadPB extends Message {

    /**
     * Tags 1 to 6 mirror the ProtoField annotations below. Changing one without the other makes
     * setFieldValue write a different field from the one the tag encodes.
     */
    public static final int TAG_NAME = 1;
    public static final int TAG_DIRECTION = 2;
    public static final int TAG_ROAD_TYPE = 3;
    public static final int TAG_AVERAGE_SPEED = 4;
    public static final int TAG_LATITUDE = 5;
    public static final int TAG_LONGITUDE = 6;
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_DIRECTION = "";
    public static final String DEFAULT_ROAD_TYPE = "";
    /**
     * DEFAULT_LATITUDE and DEFAULT_LONGITUDE reuse the DEFAULT_AVERAGE_SPEED object, so all three
     * numeric defaults are the same 0.0.
     */
    public static final Double DEFAULT_AVERAGE_SPEED = 0.0;
    public static final Double DEFAULT_LATITUDE = DEFAULT_AVERAGE_SPEED;
    public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
    @ProtoField(tag = 1,type = Datatype.STRING)
    public String name;
    @ProtoField(tag = 2,type = Datatype.STRING)
    public String direction;
    @ProtoField(tag = 3,type = Datatype.STRING)
    public String roadType;
    @ProtoField(tag = 4,type = Datatype.DOUBLE)
    public Double averageSpeed;
    @ProtoField(tag = 5,type = Datatype.DOUBLE)
    public Double latitude;
    @ProtoField(tag = 6,type = Datatype.DOUBLE)
    public Double longitude;

    /**
     * With a null source every field stays null, matching the no-argument constructor.
     */
    public RoadPB(final RoadPB source) {
        if (source == null) {
            return;
        } else {
            this.name = source.name;
            this.direction  = source.direction;
            this.roadType = source.roadType;
            this.averageSpeed = source.averageSpeed;
            this.latitude = source.latitude;
            this.longitude = source.longitude;
        }
    }

    /** Constructs an instance */
    public RoadPB() {
    }

    /** Copies fieldNumber/value pair into according field */
    public final RoadPB setFieldValue(final int fieldNumber, final Object value) {
        // An unknown tag leaves the fields untouched and null clears a field; the method returns
        // this so calls can be chained.
        switch (fieldNumber) {
            case TAG_NAME:
                this.name = (String) value;
                break;
            case TAG_DIRECTION:
                this.direction = (String) value;
                break;
            case TAG_ROAD_TYPE:
                this.roadType = (String) value;
                break;
            case TAG_AVERAGE_SPEED:
                this.averageSpeed = (Double) value;
                break;
            case TAG_LATITUDE:
                this.latitude = (Double) value;
                break;
            case TAG_LONGITUDE:
                this.longitude = (Double) value;
                break;
        }
        return this;
    }

    /**
     * Checks whether the specified <code>Object</code> is equal to this
     * <code>RoadPB</code> by comparing each of the fields.
     */
    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoadPB)) {
            return false;
        }
        final RoadPB another = (RoadPB) other;
        // Fields are compared in tag order, stopping at the first mismatch.
        return equals(name, another.name)
                && equals(direction, another.direction)
                && equals(roadType, another.roadType)
                && equals(averageSpeed, another.averageSpeed)
                && equals(latitude, another.latitude)
                && equals(longitude, another.longitude)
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
        // Example: with only roadType "a" set, the value is 97, and the three later numeric
        // fields, all null, multiply it by 37 three times to 4913341. A computed 0 cannot be
        // cached, so an all-null road is rehashed on every call.
        if (result == 0) {
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (direction!= null ? direction.hashCode() : 0);
            result = result * 37 + (roadType != null ? roadType.hashCode() : 0);
            result = result * 37 + (averageSpeed != null ? averageSpeed.hashCode() : 0);
            result = result * 37 + (latitude!= null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude!= null ? longitude.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
