/*
 * Defines a Wire protobuf message with forty-three fields keyed by tags 1 to 43. Most fields are
 * strings; tags 4 and 5 hold enums, tags 24 and 25 hold 32-bit integers, and tags 41 and 42 hold
 * repeated ExternParams entries. The @ProtoField annotations tell the Wire runtime how each field
 * maps to a tag and wire type, and fillTagValue lets a decoder set a field by tag number. The copy
 * constructor copies another instance field by field. equals and hashCode both walk all
 * forty-three fields in tag order, and the hash is cached in the inherited hashCode field after
 * its first non-zero computation.
 */
package com.alipay.mobileapp.biz.rpc.unifylogin.vo;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UnifyLoginReqPb extends Message {

    public static final int TAG_36 = 36;

    public static final int TAG_37 = 37;

    public static final int TAG_38 = 38;

    public static final int TAG_39 = 39;

    public static final int TAG_40 = 40;

    public static final int TAG_41 = 41;

    public static final int TAG_42 = 42;

    public static final int TAG_43 = 43;

    /**
     * String default constants for the string fields. Their numeric suffixes do not follow tag
     * order; for example, DEFAULT_VALUE_30 sits beside TAG_2. The fields themselves start as null
     * rather than taking these values.
     */
    public static final String DEFAULT_VALUE_1 = "";

    public static final String DEFAULT_VALUE_2 = "";

    public static final String DEFAULT_VALUE_3 = "";

    public static final String DEFAULT_VALUE_4 = "";

    public static final String DEFAULT_VALUE_5 = "";

    public static final String DEFAULT_VALUE_6 = "";

    public static final String DEFAULT_VALUE_7 = "";

    public static final int TAG_1 = 1;

    public static final String DEFAULT_VALUE_8 = "";

    public static final int TAG_2 = 2;

    public static final String DEFAULT_VALUE_30 = "";

    public static final int TAG_3 = 3;

    public static final String DEFAULT_VALUE_31 = "";

    public static final int TAG_4 = 4;

    public static final String DEFAULT_VALUE_32 = "";

    public static final int TAG_5 = 5;

    public static final String DEFAULT_VALUE_33 = "";

    public static final int TAG_6 = 6;

    public static final String DEFAULT_VALUE_34 = "";

    public static final int TAG_7 = 7;

    public static final String DEFAULT_VALUE_35 = "";

    public static final int TAG_8 = 8;

    public static final String DEFAULT_VALUE_36 = "";

    public static final int TAG_9 = 9;

    public static final String DEFAULT_VALUE_37 = "";

    public static final int TAG_10 = 10;

    public static final String DEFAULT_VALUE_9 = "";

    public static final int TAG_11 = 11;

    public static final String DEFAULT_VALUE_10 = "";

    public static final int TAG_12 = 12;

    public static final String DEFAULT_VALUE_11 = "";

    public static final int TAG_13 = 13;

    public static final String DEFAULT_VALUE_12 = "";

    public static final int TAG_14 = 14;

    public static final String DEFAULT_VALUE_13 = "";

    public static final int TAG_15 = 15;

    public static final int TAG_16 = 16;

    public static final int TAG_17 = 17;

    public static final String DEFAULT_VALUE_14 = "";

    public static final int TAG_18 = 18;

    public static final String DEFAULT_VALUE_15 = "";

    public static final int TAG_19 = 19;

    public static final String DEFAULT_VALUE_16 = "";

    public static final int TAG_20 = 20;

    public static final String DEFAULT_VALUE_17 = "";

    public static final int TAG_21 = 21;

    public static final String DEFAULT_VALUE_18 = "";

    public static final int TAG_22 = 22;

    public static final String DEFAULT_VALUE_19 = "";

    public static final int TAG_23 = 23;

    public static final String DEFAULT_VALUE_20 = "";

    public static final int TAG_24 = 24;

    public static final String DEFAULT_VALUE_21 = "";

    public static final int TAG_25 = 25;

    public static final String DEFAULT_VALUE_22 = "";

    public static final int TAG_26 = 26;

    public static final String DEFAULT_VALUE_23 = "";

    public static final int TAG_27 = 27;

    public static final String DEFAULT_VALUE_24 = "";

    public static final int TAG_28 = 28;

    public static final String DEFAULT_VALUE_25 = "";

    public static final int TAG_29 = 29;

    public static final String DEFAULT_VALUE_26 = "";

    public static final int TAG_30 = 30;

    public static final String DEFAULT_VALUE_27 = "";

    public static final int TAG_31 = 31;

    public static final String DEFAULT_VALUE_28 = "";

    public static final int TAG_32 = 32;

    public static final int TAG_33 = 33;

    public static final int TAG_34 = 34;

    public static final String DEFAULT_VALUE_29 = "";

    public static final int TAG_35 = 35;

    /**
     * Default for the enum field at tag 4. Neither constructor applies it, so field4 stays null
     * unless it is set explicitly.
     */
    public static final LoginType DEFAULT_LOGIN_TYPE = LoginType.alipay;

    /**
     * Default for the enum field at tag 5. As with tag 4, nothing in this class assigns it to
     * field5.
     */
    public static final LoginWthPwd DEFAULT_LOGIN_WITH_PWD = LoginWthPwd.withpwd;

    /**
     * Integer default for the INT32 fields at tags 24 and 25.
     */
    public static final Integer DEFAULT_INTEGER_ZERO = 0;

    /**
     * Assigned from DEFAULT_INTEGER_ZERO, so both constants refer to the same Integer object.
     */
    public static final Integer DEFAULT_INTEGER_COPY = DEFAULT_INTEGER_ZERO;

    /**
     * Empty-list defaults for the repeated fields at tags 41 and 42. Collections.emptyList returns
     * an immutable list, so calling add on either constant throws UnsupportedOperationException.
     */
    public static final List<ExternParams> EMPTY_EXTERN_PARAMS_1 = Collections.emptyList();

    public static final List<ExternParams> EMPTY_EXTERN_PARAMS_2 = Collections.emptyList();

    /**
     * Each field is matched to its wire tag by this annotation, so the Java field names and
     * declaration order play no part in the encoding; only tag and type matter.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String field1;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String field2;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String field3;

    /**
     * Enum field typed LoginType; fillTagValue casts incoming values for tag 4 to this type.
     */
    @ProtoField(tag = 4, type = Message.Datatype.ENUM)
    public LoginType field4;

    /**
     * Enum field typed LoginWthPwd, set through tag 5 in fillTagValue.
     */
    @ProtoField(tag = 5, type = Message.Datatype.ENUM)
    public LoginWthPwd field5;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public String field6;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public String field7;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public String field8;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public String field9;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public String field10;

    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public String field11;

    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public String field12;

    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public String field13;

    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public String field14;

    @ProtoField(tag = 15, type = Message.Datatype.STRING)
    public String field15;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public String field16;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public String field17;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public String field18;

    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public String field19;

    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public String field20;

    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public String field21;

    @ProtoField(tag = 22, type = Message.Datatype.STRING)
    public String field22;

    @ProtoField(tag = 23, type = Message.Datatype.STRING)
    public String field23;

    /**
     * The INT32 fields are boxed Integers, so they can hold null; unboxing a null value into an
     * int would throw NullPointerException.
     */
    @ProtoField(tag = 24, type = Message.Datatype.INT32)
    public Integer field24;

    @ProtoField(tag = 25, type = Message.Datatype.INT32)
    public Integer field25;

    @ProtoField(tag = 26, type = Message.Datatype.STRING)
    public String field26;

    @ProtoField(tag = 27, type = Message.Datatype.STRING)
    public String field27;

    @ProtoField(tag = 28, type = Message.Datatype.STRING)
    public String field28;

    @ProtoField(tag = 29, type = Message.Datatype.STRING)
    public String field29;

    @ProtoField(tag = 30, type = Message.Datatype.STRING)
    public String field30;

    @ProtoField(tag = 31, type = Message.Datatype.STRING)
    public String field31;

    @ProtoField(tag = 32, type = Message.Datatype.STRING)
    public String field32;

    @ProtoField(tag = 33, type = Message.Datatype.STRING)
    public String field33;

    @ProtoField(tag = 34, type = Message.Datatype.STRING)
    public String field34;

    @ProtoField(tag = 35, type = Message.Datatype.STRING)
    public String field35;

    @ProtoField(tag = 36, type = Message.Datatype.STRING)
    public String field36;

    @ProtoField(tag = 37, type = Message.Datatype.STRING)
    public String field37;

    @ProtoField(tag = 38, type = Message.Datatype.STRING)
    public String field38;

    @ProtoField(tag = 39, type = Message.Datatype.STRING)
    public String field39;

    @ProtoField(tag = 40, type = Message.Datatype.STRING)
    public String field40;

    /**
     * This repeated field has no explicit datatype; its element type comes from the
     * List<ExternParams> declaration. In hashCode, a null list contributes 1 rather than the 0
     * used for null scalar fields.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 41)
    public List<ExternParams> field41;

    @ProtoField(label = Message.Label.REPEATED, tag = 42)
    public List<ExternParams> field42;

    /**
     * Tag 43 comes after the two repeated fields but is a plain string; it is the last term in
     * both equals and hashCode.
     */
    @ProtoField(tag = 43, type = Message.Datatype.STRING)
    public String field43;

    /**
     * Builds a new instance from another one. The argument goes to super before the null check; if
     * it is null, the constructor returns early and every field stays null.
     */
    public UnifyLoginReqPb(UnifyLoginReqPb builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        // Strings, Integers and enum constants are immutable, so the new instance can share these
        // references with the source without either side seeing changes from the other.
        this.field1 = builder.field1;
        this.field2 = builder.field2;
        this.field3 = builder.field3;
        this.field4 = builder.field4;
        this.field5 = builder.field5;
        this.field6 = builder.field6;
        this.field7 = builder.field7;
        this.field8 = builder.field8;
        this.field9 = builder.field9;
        this.field10 = builder.field10;
        this.field11 = builder.field11;
        this.field12 = builder.field12;
        this.field13 = builder.field13;
        this.field14 = builder.field14;
        this.field15 = builder.field15;
        this.field16 = builder.field16;
        this.field17 = builder.field17;
        this.field18 = builder.field18;
        this.field19 = builder.field19;
        this.field20 = builder.field20;
        this.field21 = builder.field21;
        this.field22 = builder.field22;
        this.field23 = builder.field23;
        this.field24 = builder.field24;
        this.field25 = builder.field25;
        this.field26 = builder.field26;
        this.field27 = builder.field27;
        this.field28 = builder.field28;
        this.field29 = builder.field29;
        this.field30 = builder.field30;
        this.field31 = builder.field31;
        this.field32 = builder.field32;
        this.field33 = builder.field33;
        this.field34 = builder.field34;
        this.field35 = builder.field35;
        this.field36 = builder.field36;
        this.field37 = builder.field37;
        this.field38 = builder.field38;
        this.field39 = builder.field39;
        this.field40 = builder.field40;
        // Only the two list fields go through copyOf instead of direct assignment.
        this.field41 = copyOf(builder.field41);
        this.field42 = copyOf(builder.field42);
        this.field43 = builder.field43;
    }

    /**
     * Leaves every field null; values are expected to come from direct assignment or from
     * fillTagValue.
     */
    public UnifyLoginReqPb() {
    }

    @Override
    public UnifyLoginReqPb fillTagValue(int tag, Object value) {
        switch (tag) {
            case 1: this.field1 = (String) value; break;
            case 2: this.field2 = (String) value; break;
            case 3: this.field3 = (String) value; break;
            // Tags 4 and 5 expect enum constants. A null value passes the cast and clears the
            // field.
            case 4: this.field4 = (LoginType) value; break;
            case 5: this.field5 = (LoginWthPwd) value; break;
            case 6: this.field6 = (String) value; break;
            case 7: this.field7 = (String) value; break;
            case 8: this.field8 = (String) value; break;
            case 9: this.field9 = (String) value; break;
            case 10: this.field10 = (String) value; break;
            case 11: this.field11 = (String) value; break;
            case 12: this.field12 = (String) value; break;
            case 13: this.field13 = (String) value; break;
            case 14: this.field14 = (String) value; break;
            case 15: this.field15 = (String) value; break;
            case 16: this.field16 = (String) value; break;
            case 17: this.field17 = (String) value; break;
            case 18: this.field18 = (String) value; break;
            case 19: this.field19 = (String) value; break;
            case 20: this.field20 = (String) value; break;
            case 21: this.field21 = (String) value; break;
            case 22: this.field22 = (String) value; break;
            case 23: this.field23 = (String) value; break;
            // Tags 24 and 25 require an Integer; a Long or another Number subtype throws
            // ClassCastException even when the value fits in an int.
            case 24: this.field24 = (Integer) value; break;
            case 25: this.field25 = (Integer) value; break;
            case 26: this.field26 = (String) value; break;
            case 27: this.field27 = (String) value; break;
            case 28: this.field28 = (String) value; break;
            case 29: this.field29 = (String) value; break;
            case 30: this.field30 = (String) value; break;
            case 31: this.field31 = (String) value; break;
            case 32: this.field32 = (String) value; break;
            case 33: this.field33 = (String) value; break;
            case 34: this.field34 = (String) value; break;
            case 35: this.field35 = (String) value; break;
            case 36: this.field36 = (String) value; break;
            case 37: this.field37 = (String) value; break;
            case 38: this.field38 = (String) value; break;
            case 39: this.field39 = (String) value; break;
            case 40: this.field40 = (String) value; break;
            // The list tags go through Message.immutableCopyOf, while the copy constructor uses
            // copyOf. The cast to List<ExternParams> is unchecked, so wrong element types are not
            // detected at this point.
            case 41: this.field41 = Message.immutableCopyOf((List<ExternParams>) value); break;
            case 42: this.field42 = Message.immutableCopyOf((List<ExternParams>) value); break;
            case 43: this.field43 = (String) value; break;
            default: break;
        }
        // Returns the same instance that was mutated, not a new message.
        return this;
    }

    /**
     * Two instances are equal when every one of the 43 field pairs passes the two-argument equals
     * helper inherited from Message. Because the class is final, no subclass can make the
     * comparison asymmetric.
     */
    @Override
    public boolean equals(Object obj) {
        // An identity match returns true without comparing any fields.
        if (obj == this) {
            return true;
        }
        // instanceof is false for null and for every other class, so both cases return false here.
        if (!(obj instanceof UnifyLoginReqPb)) {
            return false;
        }
        UnifyLoginReqPb other = (UnifyLoginReqPb) obj;
        // The && chain stops at the first differing pair, so fields are compared in tag order and
        // the rest are skipped after a mismatch.
        return equals(this.field1, other.field1) && equals(this.field2, other.field2) &&
               equals(this.field3, other.field3) && equals(this.field4, other.field4) &&
               equals(this.field5, other.field5) && equals(this.field6, other.field6) &&
               equals(this.field7, other.field7) && equals(this.field8, other.field8) &&
               equals(this.field9, other.field9) && equals(this.field10, other.field10) &&
               equals(this.field11, other.field11) && equals(this.field12, other.field12) &&
               equals(this.field13, other.field13) && equals(this.field14, other.field14) &&
               equals(this.field15, other.field15) && equals(this.field16, other.field16) &&
               equals(this.field17, other.field17) && equals(this.field18, other.field18) &&
               equals(this.field19, other.field19) && equals(this.field20, other.field20) &&
               equals(this.field21, other.field21) && equals(this.field22, other.field22) &&
               equals(this.field23, other.field23) && equals(this.field24, other.field24) &&
               equals(this.field25, other.field25) && equals(this.field26, other.field26) &&
               equals(this.field27, other.field27) && equals(this.field28, other.field28) &&
               equals(this.field29, other.field29) && equals(this.field30, other.field30) &&
               equals(this.field31, other.field31) && equals(this.field32, other.field32) &&
               equals(this.field33, other.field33) && equals(this.field34, other.field34) &&
               equals(this.field35, other.field35) && equals(this.field36, other.field36) &&
               equals(this.field37, other.field37) && equals(this.field38, other.field38) &&
               equals(this.field39, other.field39) && equals(this.field40, other.field40) &&
               equals(this.field41, other.field41) && equals(this.field42, other.field42) &&
               equals(this.field43, other.field43);
    }

    /**
     * Computes a polynomial hash over all fields in tag order with multiplier 37 and caches it in
     * the inherited hashCode field. Zero means not yet computed, so a message whose fields happen
     * to hash to exactly 0 is recomputed on every call. Worked example: with every field null,
     * result stays 0 through field40; field41 adds 1 (giving 1), field42 gives 1*37+1 = 38, and
     * field43 gives 38*37 = 1406.
     */
    @Override
    public int hashCode() {
        // Reads the cached value once into a local, so the zero test and the return use the same
        // value.
        int i = this.hashCode;
        if (i == 0) {
            // int arithmetic wraps silently on overflow, which is harmless for a hash. Equal
            // messages still hash alike because this method reads the same fields that equals
            // compares.
            int result = (this.field1 != null) ? this.field1.hashCode() : 0;
            result = (result * 37) + ((this.field2 != null) ? this.field2.hashCode() : 0);
            result = (result * 37) + ((this.field3 != null) ? this.field3.hashCode() : 0);
            result = (result * 37) + ((this.field4 != null) ? this.field4.hashCode() : 0);
            result = (result * 37) + ((this.field5 != null) ? this.field5.hashCode() : 0);
            result = (result * 37) + ((this.field6 != null) ? this.field6.hashCode() : 0);
            result = (result * 37) + ((this.field7 != null) ? this.field7.hashCode() : 0);
            result = (result * 37) + ((this.field8 != null) ? this.field8.hashCode() : 0);
            result = (result * 37) + ((this.field9 != null) ? this.field9.hashCode() : 0);
            result = (result * 37) + ((this.field10 != null) ? this.field10.hashCode() : 0);
            result = (result * 37) + ((this.field11 != null) ? this.field11.hashCode() : 0);
            result = (result * 37) + ((this.field12 != null) ? this.field12.hashCode() : 0);
            result = (result * 37) + ((this.field13 != null) ? this.field13.hashCode() : 0);
            result = (result * 37) + ((this.field14 != null) ? this.field14.hashCode() : 0);
            result = (result * 37) + ((this.field15 != null) ? this.field15.hashCode() : 0);
            result = (result * 37) + ((this.field16 != null) ? this.field16.hashCode() : 0);
            result = (result * 37) + ((this.field17 != null) ? this.field17.hashCode() : 0);
            result = (result * 37) + ((this.field18 != null) ? this.field18.hashCode() : 0);
            result = (result * 37) + ((this.field19 != null) ? this.field19.hashCode() : 0);
            result = (result * 37) + ((this.field20 != null) ? this.field20.hashCode() : 0);
            result = (result * 37) + ((this.field21 != null) ? this.field21.hashCode() : 0);
            result = (result * 37) + ((this.field22 != null) ? this.field22.hashCode() : 0);
            result = (result * 37) + ((this.field23 != null) ? this.field23.hashCode() : 0);
            result = (result * 37) + ((this.field24 != null) ? this.field24.hashCode() : 0);
            result = (result * 37) + ((this.field25 != null) ? this.field25.hashCode() : 0);
            result = (result * 37) + ((this.field26 != null) ? this.field26.hashCode() : 0);
            result = (result * 37) + ((this.field27 != null) ? this.field27.hashCode() : 0);
            result = (result * 37) + ((this.field28 != null) ? this.field28.hashCode() : 0);
            result = (result * 37) + ((this.field29 != null) ? this.field29.hashCode() : 0);
            result = (result * 37) + ((this.field30 != null) ? this.field30.hashCode() : 0);
            result = (result * 37) + ((this.field31 != null) ? this.field31.hashCode() : 0);
            result = (result * 37) + ((this.field32 != null) ? this.field32.hashCode() : 0);
            result = (result * 37) + ((this.field33 != null) ? this.field33.hashCode() : 0);
            result = (result * 37) + ((this.field34 != null) ? this.field34.hashCode() : 0);
            result = (result * 37) + ((this.field35 != null) ? this.field35.hashCode() : 0);
            result = (result * 37) + ((this.field36 != null) ? this.field36.hashCode() : 0);
            result = (result * 37) + ((this.field37 != null) ? this.field37.hashCode() : 0);
            result = (result * 37) + ((this.field38 != null) ? this.field38.hashCode() : 0);
            result = (result * 37) + ((this.field39 != null) ? this.field39.hashCode() : 0);
            result = (result * 37) + ((this.field40 != null) ? this.field40.hashCode() : 0);
            // An empty List also hashes to 1 under the List.hashCode contract, so a null list and
            // an empty list add the same term here.
            result = (result * 37) + ((this.field41 != null) ? this.field41.hashCode() : 1);
            result = (result * 37) + ((this.field42 != null) ? this.field42.hashCode() : 1);
            result = (result * 37) + ((this.field43 != null) ? this.field43.hashCode() : 0);
            // Later calls return this stored value without re-reading the fields.
            this.hashCode = result;
            return result;
        }
        // A non-zero cached value is returned directly, skipping all 43 field reads.
        return i;
    }
}
