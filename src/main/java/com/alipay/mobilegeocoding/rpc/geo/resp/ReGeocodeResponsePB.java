/*
 * Holds the reply of the reverse-geocode call as a Wire protobuf message. It carries a status
 * code, a message text, one nested ReGeocodePB address, three repeated lists of POIPB, RoadPB and
 * RoadInterPB entries, and an info string. Like the other messages here, it is filled through
 * direct fields, the copy constructor or setFieldValue by tag, and equals compares all seven
 * fields.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ReGeocodeResponsePB extends Message {

    public static final int TAG_STATUS = 1;
    public static final int TAG_MESSAGE = 2;
    public static final int TAG_REGEOCODE = 3;
    public static final int TAG_POIS = 4;
    public static final int TAG_ROADS = 5;
    public static final int TAG_ROAD_INTERS = 6;
    public static final int TAG_INFO = 7;
    public static final String DEFAULT_MESSAGE  = "";
    public static final String DEFAULT_INFO  = "";
    public static final Integer DEFAULT_STATUS = 0;
    /**
     * The list defaults are shared empty lists from Collections.emptyList, which reject
     * modification.
     */
    public static final List<POIPB> DEFAULT_POIS  = Collections.emptyList();
    public static final List<RoadPB> DEFAULT_ROADS  = Collections.emptyList();
    public static final List<RoadInterPB> DEFAULT_ROAD_INTERS  = Collections.emptyList();
    @ProtoField(tag = 1,type = Datatype.INT32)
    public Integer status;
    @ProtoField(tag = 2,type = Datatype.STRING)
    public String message;
    @ProtoField(tag = 3)
    public ReGeocodePB regeocode;
    @ProtoField(tag = 4,label = Label.REPEATED)
    public List<POIPB> pois;
    @ProtoField(tag = 5,label = Label.REPEATED)
    public List<RoadPB> roads;
    @ProtoField(tag = 6,label = Label.REPEATED)
    public List<RoadInterPB> roadInters;
    @ProtoField(tag = 7,type = Datatype.STRING)
    public String info;

    public ReGeocodeResponsePB(final ReGeocodeResponsePB source) {
        if (source == null) {
            return;
        } else {
            this.status = source.status;
            this.message  = source.message;
            // The nested regeocode is assigned by reference, so the copy and the source share one
            // ReGeocodePB; the three lists instead go through copyOf.
            this.regeocode = source.regeocode;
            this.pois = copyOf(source.pois);
            this.roads = copyOf(source.roads);
            this.roadInters = copyOf(source.roadInters);
            this.info = source.info;
        }
    }

    /** Constructs an instance */
    public ReGeocodeResponsePB() {
    }

    /** Copies fieldNumber/value pair into according field */
    public final ReGeocodeResponsePB setFieldValue(final int fieldNumber, final Object value) {
        switch (fieldNumber) {
            case TAG_STATUS:
                this.status = (Integer) value;
                break;
            case TAG_MESSAGE:
                this.message = (String) value;
                break;
            case TAG_REGEOCODE:
                this.regeocode = (ReGeocodePB) value;
                break;
            case TAG_POIS:
                // The unchecked cast does not inspect elements, so a list holding other types is
                // accepted here and fails only when an element is read as POIPB. The list is
                // stored via immutableCopyOf, and roads and roadInters are handled the same way.
                this.pois = immutableCopyOf((List<POIPB>) value);
                break;
            case TAG_ROADS:
                this.roads = immutableCopyOf((List<RoadPB>) value);
                break;
            case TAG_ROAD_INTERS:
                this.roadInters = immutableCopyOf((List<RoadInterPB>) value);
                break;
            case TAG_INFO:
                this.info = (String) value;
                break;
        }
        return this;
    }

    /**
     * Checks whether the specified <code>Object</code> is equal to this
     * <code>ReGeocodeResponsePB</code> by comparing each of the fields.
     */
    @Override
    public final boolean equals(final Object other) {
        // Identity check first, then an instanceof check that also rejects null; the final class
        // keeps the comparison symmetric.
        if (other == this) {
            return true;
        }
        if (!(other instanceof ReGeocodeResponsePB)) {
            return false;
        }
        final ReGeocodeResponsePB another = (ReGeocodeResponsePB) other;
        return equals(status, another.status)
                && equals(message, another.message)
                && equals(regeocode, another.regeocode)
                && equals(pois, another.pois)
                && equals(roads, another.roads)
                && equals(roadInters, another.roadInters)
                && equals(info, another.info)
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
        // Null lists add 1 rather than 0, which matches List.hashCode of an empty list, so a null
        // list and an empty one hash alike. With every field null the result is 52059: status,
        // message and regeocode give 0, the lists give 1, 38 and 1407, and info gives 1407 * 37.
        // So an all-null response still gets a nonzero hash that can be cached.
        if (result == 0) {
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (message!= null ? message.hashCode() : 0);
            result = result * 37 + (regeocode != null ? regeocode.hashCode() : 0);
            result = result * 37 + (pois!= null ? pois.hashCode() : 1);
            result = result * 37 + (roads!= null ? roads.hashCode() : 1);
            result = result * 37 + (roadInters!= null ? roadInters.hashCode() : 1);
            result = result * 37 + (info != null ? info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
