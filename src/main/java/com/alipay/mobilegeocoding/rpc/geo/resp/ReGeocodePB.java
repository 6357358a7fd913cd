/*
 * Holds the address breakdown returned for one reverse-geocoded point as a Wire protobuf message:
 * fifteen string fields and two boolean flags, bound to tags 1 to 17. The response message carries
 * one instance in its regeocode field. Instances are filled field by field, through setFieldValue
 * keyed by tag, or copied from another instance. equals and hashCode then cover all seventeen
 * fields in tag order.
 */
package com.alipay.mobilegeocoding.rpc.geo.resp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReGeocodePB extends Message {

    /**
     * Tags 1 to 17 follow field declaration order, and each must equal the tag in that field's
     * ProtoField annotation, because setFieldValue uses these constants while the annotations
     * drive encoding.
     */
    public static final int TAG_FORMATTED_ADDRESS = 1;
    public static final int TAG_PROVINCE = 2;
    public static final int TAG_CITY = 3;
    public static final int TAG_DISTRICT = 4;
    public static final int TAG_TOWNSHIP = 5;
    public static final int TAG_STREET = 6;
    public static final int TAG_STREET_NUMBER = 7;
    public static final int TAG_ADCODE = 8;
    public static final int TAG_CITY_CODE = 9;
    public static final int TAG_TOWN_CODE = 10;
    public static final int TAG_BUSINESS_AREA = 11;
    public static final int TAG_NEIGHBORHOOD = 12;
    public static final int TAG_BUILDING = 13;
    public static final int TAG_POI_NAME = 14;
    public static final int TAG_AOI_NAME = 15;
    public static final int TAG_HIGHLIGHTED = 16;
    public static final int TAG_VALID = 17;
    /**
     * Declared defaults for unset fields: an empty string for every text field and true for both
     * flags. This class never substitutes them, so a field that was never set reads as null, not
     * as these values.
     */
    public static final String DEFAULT_FORMATTED_ADDRESS = "";
    public static final String DEFAULT_PROVINCE  = "";
    public static final String DEFAULT_CITY = "";
    public static final String DEFAULT_DISTRICT = "";
    public static final String DEFAULT_TOWNSHIP = "";
    public static final String DEFAULT_STREET = "";
    public static final String DEFAULT_STREET_NUMBER = "";
    public static final String DEFAULT_ADCODE = "";
    public static final String DEFAULT_CITY_CODE = "";
    public static final String DEFAULT_TOWN_CODE = "";
    public static final String DEFAULT_BUSINESS_AREA = "";
    public static final String DEFAULT_NEIGHBORHOOD = "";
    public static final String DEFAULT_BUILDING = "";
    public static final String DEFAULT_POI_NAME = "";
    public static final String DEFAULT_AOI_NAME = "";
    public static final Boolean DEFAULT_HIGHLIGHTED = true;
    /**
     * DEFAULT_VALID reuses the DEFAULT_HIGHLIGHTED object, so both flags default to the same
     * Boolean true.
     */
    public static final Boolean DEFAULT_VALID = DEFAULT_HIGHLIGHTED;
    /**
     * All fields are nullable wrappers, and null means the tag was absent or has been cleared.
     */
    @ProtoField(tag = 1,type = Datatype.STRING)
    public String formattedAddress;
    @ProtoField(tag = 2,type = Datatype.STRING)
    public String province;
    @ProtoField(tag = 3,type = Datatype.STRING)
    public String city;
    @ProtoField(tag = 4,type = Datatype.STRING)
    public String district;
    @ProtoField(tag = 5,type = Datatype.STRING)
    public String township;
    @ProtoField(tag = 6,type = Datatype.STRING)
    public String street;
    @ProtoField(tag = 7,type = Datatype.STRING)
    public String streetNumber;
    @ProtoField(tag = 8,type = Datatype.STRING)
    public String adcode;
    @ProtoField(tag = 9,type = Datatype.STRING)
    public String cityCode;
    @ProtoField(tag = 10,type = Datatype.STRING)
    public String townCode;
    @ProtoField(tag = 11,type = Datatype.STRING)
    public String businessArea;
    @ProtoField(tag = 12,type = Datatype.STRING)
    public String neighborhood;
    @ProtoField(tag = 13,type = Datatype.STRING)
    public String building;
    @ProtoField(tag = 14,type = Datatype.STRING)
    public String poiName;
    @ProtoField(tag = 15,type = Datatype.STRING)
    public String aoiName;
    /**
     * The two flags are Boolean objects rather than primitives, so an unset flag can be told apart
     * from false.
     */
    @ProtoField(tag = 16,type = Datatype.BOOL)
    public Boolean highlighted;
    @ProtoField(tag = 17,type = Datatype.BOOL)
    public Boolean valid;


    /**
     * Copies all seventeen references from source. Strings and Booleans are immutable, so later
     * assignments to source's fields do not reach the copy. A null source yields an all-null
     * message.
     */
    public ReGeocodePB(final ReGeocodePB source) {
        if (source == null) {
            return;
        } else {
            this.formattedAddress = source.formattedAddress;
            this.province  = source.province;
            this.city = source.city;
            this.district = source.district;
            this.township = source.township;
            this.street = source.street;
            this.streetNumber = source.streetNumber;
            this.adcode = source.adcode;
            this.cityCode = source.cityCode;
            this.townCode = source.townCode;
            this.businessArea = source.businessArea;
            this.neighborhood = source.neighborhood;
            this.building = source.building;
            this.poiName = source.poiName;
            this.aoiName = source.aoiName;
            this.highlighted = source.highlighted;
            this.valid = source.valid;
        }
    }

    /** Constructs an instance */
    public ReGeocodePB() {
    }

    /** Copies fieldNumber/value pair into according field */
    public final ReGeocodePB setFieldValue(final int fieldNumber, final Object value) {
        // Dispatch is by tag constant. An unrecognized tag falls through the switch and returns
        // the message unchanged, which still allows chained calls.
        switch (fieldNumber) {
            case TAG_FORMATTED_ADDRESS:
                this.formattedAddress = (String) value;
                break;
            case TAG_PROVINCE:
                this.province = (String) value;
                break;
            case TAG_CITY:
                this.city = (String) value;
                break;
            case TAG_DISTRICT:
                this.district = (String) value;
                break;
            case TAG_TOWNSHIP:
                this.township = (String) value;
                break;
            case TAG_STREET:
                this.street = (String) value;
                break;
            case TAG_STREET_NUMBER:
                this.streetNumber = (String) value;
                break;
            case TAG_ADCODE:
                this.adcode = (String) value;
                break;
            case TAG_CITY_CODE:
                this.cityCode = (String) value;
                break;
            case TAG_TOWN_CODE:
                this.townCode = (String) value;
                break;
            case TAG_BUSINESS_AREA:
                this.businessArea = (String) value;
                break;
            case TAG_NEIGHBORHOOD:
                this.neighborhood = (String) value;
                break;
            case TAG_BUILDING:
                this.building = (String) value;
                break;
            case TAG_POI_NAME:
                this.poiName = (String) value;
                break;
            case TAG_AOI_NAME:
                this.aoiName = (String) value;
                break;
            case TAG_HIGHLIGHTED:
                // A value that is not a Boolean throws ClassCastException here; passing the String
                // "true" for TAG_HIGHLIGHTED is one example.
                this.highlighted = (Boolean) value;
                break;
            case TAG_VALID:
                this.valid = (Boolean) value;
                break;

        }
        return this;
    }

    /**
     * Checks whether the specified <code>Object</code> is equal to this
     * <code>ReGeocodePB</code> by comparing each of the fields.
     */
    @Override
    public final boolean equals(final Object other) {
        // Identity is checked first, so comparing a message with itself skips the seventeen field
        // comparisons.
        if (other == this) {
            return true;
        }
        // instanceof also rejects null, and because the class is final, no subclass can make the
        // comparison asymmetric.
        if (!(other instanceof ReGeocodePB)) {
            return false;
        }
        final ReGeocodePB another = (ReGeocodePB) other;
        // Fields are compared in tag order, and the chain stops at the first mismatch.
        return equals(formattedAddress, another.formattedAddress)
                && equals(province, another.province)
                && equals(city, another.city)
                && equals(district, another.district)
                && equals(township, another.township)
                && equals(street, another.street)
                && equals(streetNumber, another.streetNumber)
                && equals(adcode, another.adcode)
                && equals(cityCode, another.cityCode)
                && equals(townCode, another.townCode)
                && equals(businessArea, another.businessArea)
                && equals(neighborhood, another.neighborhood)
                && equals(building, another.building)
                && equals(poiName, another.poiName)
                && equals(aoiName, another.aoiName)
                && equals(highlighted, another.highlighted)
                && equals(valid, another.valid)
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
        // The cache is filled only once, and setFieldValue does not clear it, so set every field
        // before the first hash, for example before the message is used as a map key. A result of
        // exactly 0 looks like an empty cache and is recomputed on every call.
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as 0; int overflow wraps silently. Example: with only highlighted =
            // true (1231), the valid step gives 1231 * 37 = 45547; with only valid = true the
            // result is 1231.
            result = result * 37 + (formattedAddress != null ? formattedAddress.hashCode() : 0);
            result = result * 37 + (province!= null ? province.hashCode() : 0);
            result = result * 37 + (city != null ? city.hashCode() : 0);
            result = result * 37 + (district != null ? district.hashCode() : 0);
            result = result * 37 + (township != null ? township.hashCode() : 0);
            result = result * 37 + (street != null ? street.hashCode() : 0);
            result = result * 37 + (streetNumber != null ? streetNumber.hashCode() : 0);
            result = result * 37 + (adcode != null ? adcode.hashCode() : 0);
            result = result * 37 + (cityCode != null ? cityCode.hashCode() : 0);
            result = result * 37 + (townCode != null ? townCode.hashCode() : 0);
            result = result * 37 + (businessArea != null ? businessArea.hashCode() : 0);
            result = result * 37 + (neighborhood != null ? neighborhood.hashCode() : 0);
            result = result * 37 + (building != null ? building.hashCode() : 0);
            result = result * 37 + (poiName != null ? poiName.hashCode() : 0);
            result = result * 37 + (aoiName!= null ? aoiName.hashCode() : 0);
            result = result * 37 + (highlighted != null ? highlighted.hashCode() : 0);
            // Boolean.hashCode gives 1231 for true and 1237 for false, so a set flag always
            // changes the hash. An empty string hashes to 0, so a field set to "" contributes the
            // same as a null one.
            result = result * 37 + (valid != null ? valid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
