/*
 * Holds one road-intersection entry of the reverse-geocode response as a Wire protobuf message
 * with eight fields. They are a name, a distance, a direction, the road's name, type and level as
 * strings, and a latitude and longitude. Instances are built empty, copied, or filled tag by tag
 * through setFieldValue. equals and hashCode use all eight fields in tag order, and the hash is
 * cached after the first call.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RoadInterPB extends Message {

    /**
     * Tag constants must stay equal to the tag values in the ProtoField annotations, because
     * setFieldValue switches on these while the annotations define the wire format.
     */
    public static final int TAG_NAME = 1;
    public static final int TAG_DISTANCE = 2;
    public static final int TAG_DIRECTION = 3;
    public static final int TAG_ROAD_NAME = 4;
    public static final int TAG_ROAD_TYPE = 5;
    public static final int TAG_ROAD_LEVEL = 6;
    public static final int TAG_LATITUDE = 7;
    public static final int TAG_LONGITUDE = 8;
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_DIRECTION = "";
    public static final String DEFAULT_ROAD_NAME = "";
    public static final String DEFAULT_ROAD_TYPE = "";
    public static final String DEFAULT_ROAD_LEVEL = "";
    /**
     * The three Double defaults are one shared 0.0 object, chained through DEFAULT_LATITUDE;
     * nothing here applies them to null fields.
     */
    public static final Double DEFAULT_DISTANCE = 0.0;
    public static final Double DEFAULT_LATITUDE = DEFAULT_DISTANCE;
    public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
    @ProtoField(tag = 1,type = Datatype.STRING)
    public String name;
    /**
     * distance is a Double while roadLevel is a String, and setFieldValue casts to exactly these
     * types.
     */
    @ProtoField(tag = 2,type = Datatype.DOUBLE)
    public Double distance;
    @ProtoField(tag = 3,type = Datatype.STRING)
    public String direction;
    @ProtoField(tag = 4,type = Datatype.STRING)
    public String roadName;
    @ProtoField(tag = 5,type = Datatype.STRING)
    public String roadType;
    @ProtoField(tag = 6,type = Datatype.STRING)
    public String roadLevel;
    @ProtoField(tag = 7,type = Datatype.DOUBLE)
    public Double latitude;
    @ProtoField(tag = 8,type = Datatype.DOUBLE)
    public Double longitude;

    /**
     * A null source leaves all eight fields null; otherwise each reference is copied over.
     */
    public RoadInterPB(final RoadInterPB source) {
        if (source == null) {
            return;
        } else {
            this.name = source.name;
            this.distance  = source.distance;
            this.direction = source.direction;
            this.roadName = source.roadName;
            this.roadType = source.roadType;
            this.roadLevel = source.roadLevel;
            this.latitude = source.latitude;
            this.longitude = source.longitude;
        }
    }

    /** Constructs an instance */
    public RoadInterPB() {
    }

    /** Copies fieldNumber/value pair into according field */
    public final RoadInterPB setFieldValue(final int fieldNumber, final Object value) {
        // Unknown tags change nothing. A value of the wrong boxed type, such as an Integer for
        // TAG_DISTANCE, throws ClassCastException instead of being converted.
        switch (fieldNumber) {
            case TAG_NAME:
                this.name = (String) value;
                break;
            case TAG_DISTANCE:
                this.distance = (Double) value;
                break;
            case TAG_DIRECTION:
                this.direction = (String) value;
                break;
            case TAG_ROAD_NAME:
                this.roadName = (String) value;
                break;
            case TAG_ROAD_TYPE:
                this.roadType = (String) value;
                break;
            case TAG_ROAD_LEVEL:
                this.roadLevel = (String) value;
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
     * <code>RoadInterPB</code> by comparing each of the fields.
     */
    @Override
    public final boolean equals(final Object other) {
        // Identity shortcut first, then an instanceof check that also rejects null; the class is
        // final, so no subclass can break symmetry.
        if (other == this) {
            return true;
        }
        if (!(other instanceof RoadInterPB)) {
            return false;
        }
        final RoadInterPB another = (RoadInterPB) other;
        return equals(name, another.name)
                && equals(distance, another.distance)
                && equals(direction, another.direction)
                && equals(roadName, another.roadName)
                && equals(roadType, another.roadType)
                && equals(roadLevel, another.roadLevel)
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
        // Zero also serves as the empty-cache marker, so an all-null message is rehashed on every
        // call, and later setFieldValue calls leave an already cached value in place.
        // Double.hashCode folds the bit pattern, so 0.0 contributes 0 like null while -0.0
        // contributes -2147483648. A message holding only longitude = 0.0 therefore also hashes to
        // 0.
        if (result == 0) {
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (distance!= null ? distance.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (roadName != null ? roadName.hashCode() : 0);
            result = result * 37 + (roadType!= null ? roadType.hashCode() : 0);
            result = result * 37 + (roadLevel != null ? roadLevel.hashCode() : 0);
            result = result * 37 + (latitude!= null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude!= null ? longitude.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
