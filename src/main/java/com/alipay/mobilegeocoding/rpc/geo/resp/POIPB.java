/*
 * Holds one point of interest as a Wire message with ten optional fields, seven strings and three
 * doubles. Equality compares every field, and the hash folds them all in the same order and caches
 * the result.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for one point of interest in the response list; all fields are optional and null
 * when absent.
 */
public final class POIPB extends Message {

    /**
     * Tags 1 to 10 follow field order; changing a tag or type breaks decoding of data already
     * encoded with the old one.
     */
    @ProtoField(tag = 1,type = Datatype.STRING)
    public String id;
    @ProtoField(tag = 2,type = Datatype.STRING)
    public String name;
    @ProtoField(tag = 3,type = Datatype.STRING)
    public String type;
    @ProtoField(tag = 4,type = Datatype.STRING)
    public String tels;
    @ProtoField(tag = 5,type = Datatype.STRING)
    public String address;
    @ProtoField(tag = 6,type = Datatype.STRING)
    public String bussinessname;
    @ProtoField(tag = 7,type = Datatype.STRING)
    public String direction;
    /**
     * The three doubles are boxed, so an absent value stays null rather than 0.0.
     */
    @ProtoField(tag = 8,type = Datatype.DOUBLE)
    public Double distance;
    @ProtoField(tag = 9,type = Datatype.DOUBLE)
    public Double latitude;
    @ProtoField(tag = 10,type = Datatype.DOUBLE)
    public Double longitude;

    public POIPB() {
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof POIPB)) {
            return false;
        }
        // Compares all ten fields through Message's null-aware helper. The doubles go through
        // Double.equals, so 0.0 and -0.0 differ and NaN equals NaN.
        final POIPB another = (POIPB) other;
        return equals(id, another.id)
                && equals(name, another.name)
                && equals(type, another.type)
                && equals(tels, another.tels)
                && equals(address, another.address)
                && equals(bussinessname, another.bussinessname)
                && equals(direction, another.direction)
                && equals(distance, another.distance)
                && equals(latitude, another.latitude)
                && equals(longitude, another.longitude);
    }

    @Override
    public final int hashCode() {
        // Reads the cache kept in Message's hashCode field. A hash that really comes out as 0 is
        // recomputed on every call, but the value returned is the same.
        int result = hashCode;
        if (result == 0) {
            // Each later field multiplies the running value by 37, so id's hash is scaled by 37^9
            // and wraps around in int arithmetic. Reordering these lines changes every hash.
            result = (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (tels != null ? tels.hashCode() : 0);
            result = result * 37 + (address != null ? address.hashCode() : 0);
            result = result * 37 + (bussinessname != null ? bussinessname.hashCode() : 0);
            result = result * 37 + (direction != null ? direction.hashCode() : 0);
            result = result * 37 + (distance != null ? distance.hashCode() : 0);
            result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
            result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
            // Storing the hash assumes the fields are not changed afterwards; changing one later
            // leaves a stale hash.
            hashCode = result;
        }
        return result;
    }
}
