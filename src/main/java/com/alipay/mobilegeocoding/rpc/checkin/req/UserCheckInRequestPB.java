/*
 * Carries one check-in report and is the argument of UserCheckInService.checkIn. It holds client,
 * user, token and session identifiers, device and app strings, a timestamp, a latitude/longitude
 * pair with a mock flag, Wi-Fi, CDMA, GSM and Bluetooth scan lists, and a free-form extras map.
 * The tags 1 to 15 in the ProtoField annotations must agree with the *_TAG constants and the
 * setField cases. The DEFAULT_* constants are never assigned by either constructor, so a new
 * instance has every field null. equals and hashCode walk all fifteen fields in tag order, and the
 * hash is cached.
 */
package com.alipay.mobilegeocoding.rpc.checkin.req;

import com.alipay.mobilegeocoding.common.service.facade.vo.BluetoothInfoPB;
import com.alipay.mobilegeocoding.common.service.facade.vo.CDMAInfoPB;
import com.alipay.mobilegeocoding.common.service.facade.vo.GSMInfoPB;
import com.alipay.mobilegeocoding.common.service.facade.vo.WifiInfoPB;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class UserCheckInRequestPB
    extends Message {

    /**
     * These duplicate the tag numbers in the ProtoField annotations. Renumbering one side without
     * the other, or reusing a number, breaks agreement with peers that decode the same wire
     * layout.
     */
    public static final int CLIENT_ID_TAG = 1;
    public static final int USER_ID_TAG = 2;
    public static final int TOKEN_TAG = 3;
    public static final int SESSION_ID_TAG = 4;
    public static final int DEVICE_MODEL_TAG = 5;
    public static final int TIMESTAMP_TAG = 6;
    public static final int LATITUDE_TAG = 7;
    public static final int LONGITUDE_TAG = 8;
    public static final int IS_MOCK_TAG = 9;
    public static final int APP_VERSION_TAG = 10;
    public static final int WIFI_INFOS_TAG = 11;
    public static final int CDMA_INFOS_TAG = 12;
    public static final int GSM_INFOS_TAG = 13;
    public static final int BLUETOOTH_INFOS_TAG = 14;
    public static final int EXTRAS_TAG = 15;

    public static final String DEFAULT_CLIENT_ID = "";
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_SESSION_ID = "";
    public static final String DEFAULT_DEVICE_MODEL = "";
    public static final String DEFAULT_APP_VERSION = "";

    /**
     * The defaults are boxed to match the nullable wrapper field types. A null field and a field
     * holding its default are distinct values in this class.
     */
    public static final Long DEFAULT_TIMESTAMP = (long) 0;
    public static final Double DEFAULT_LATITUDE = (double) 0;
    /**
     * Longitude reuses the latitude default object, 0.0.
     */
    public static final Double DEFAULT_LONGITUDE = DEFAULT_LATITUDE;
    public static final Boolean DEFAULT_IS_MOCK = false;

    /**
     * These default lists come from Collections.emptyList, so they are shared and immutable.
     * Adding to one throws UnsupportedOperationException.
     */
    public static final List<WifiInfoPB> DEFAULT_WIFI_INFOS = Collections
        .emptyList();

    public static final List<CDMAInfoPB> DEFAULT_CDMA_INFOS = Collections
        .emptyList();

    public static final List<GSMInfoPB> DEFAULT_GSM_INFOS = Collections
        .emptyList();

    public static final List<BluetoothInfoPB> DEFAULT_BLUETOOTH_INFOS = Collections
        .emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String clientId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String userId;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String token;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String sessionId;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public String deviceModel;

    /**
     * The value is a 64-bit signed integer on the wire, and this class fixes no unit for it.
     */
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public Long timestamp;

    /**
     * Latitude and longitude are full doubles with no range check here, so any value, including
     * NaN, passes through unchanged.
     */
    @ProtoField(tag = 7, type = Message.Datatype.DOUBLE)
    public Double latitude;

    @ProtoField(tag = 8, type = Message.Datatype.DOUBLE)
    public Double longitude;

    @ProtoField(tag = 9, type = Message.Datatype.BOOL)
    public Boolean isMock;

    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public String appVersion;

    /**
     * Each repeated field is a List and stays null until it is set or copied.
     */
    @ProtoField(tag = 11, label = Message.Label.REPEATED)
    public List<WifiInfoPB> wifiInfos;

    @ProtoField(tag = 12, label = Message.Label.REPEATED)
    public List<CDMAInfoPB> cdmaInfos;

    @ProtoField(tag = 13, label = Message.Label.REPEATED)
    public List<GSMInfoPB> gsmInfos;

    @ProtoField(tag = 14, label = Message.Label.REPEATED)
    public List<BluetoothInfoPB> bluetoothInfos;

    /**
     * Unlike the scalar fields, no Datatype is given here because the field holds a nested
     * message.
     */
    @ProtoField(tag = 15)
    public MapStringString extras;

    public UserCheckInRequestPB() {
    }

    /**
     * A null source leaves every field null. Strings and boxed values are immutable and copied by
     * reference.
     */
    public UserCheckInRequestPB(UserCheckInRequestPB other) {
        if (other == null) {
            return;
        }
        this.clientId = other.clientId;
        this.userId = other.userId;
        this.token = other.token;
        this.sessionId = other.sessionId;
        this.deviceModel = other.deviceModel;
        this.timestamp = other.timestamp;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.isMock = other.isMock;
        this.appVersion = other.appVersion;
        // Each of the four scan lists gets its own list through Message.copyOf, so the two
        // messages do not share list objects.
        this.wifiInfos = Message.copyOf(other.wifiInfos);
        this.cdmaInfos = Message.copyOf(other.cdmaInfos);
        this.gsmInfos = Message.copyOf(other.gsmInfos);
        this.bluetoothInfos = Message.copyOf(other.bluetoothInfos);
        // extras is not copied. Both messages refer to the same MapStringString, so setField on it
        // through either message is seen by the other.
        this.extras = other.extras;
    }

    /**
     * Assigns the field whose tag is fieldIndex and returns this for chaining. Tags outside 1 to
     * 15 are ignored, and a value of the wrong type throws ClassCastException at the cast. The
     * cached hashCode is not reset, so set fields before the first hashCode call.
     */
    public final UserCheckInRequestPB setField(int fieldIndex,
                                            Object fieldValue) {
        switch (fieldIndex) {
        case 1: {
            this.clientId = (String) fieldValue;
            break;
        }
        case 2: {
            this.userId = (String) fieldValue;
            break;
        }
        case 3: {
            this.token = (String) fieldValue;
            break;
        }
        case 4: {
            this.sessionId = (String) fieldValue;
            break;
        }
        case 5: {
            this.deviceModel = (String) fieldValue;
            break;
        }
        case 6: {
            this.timestamp = (Long) fieldValue;
            break;
        }
        case 7: {
            this.latitude = (Double) fieldValue;
            break;
        }
        case 8: {
            this.longitude = (Double) fieldValue;
            break;
        }
        case 9: {
            this.isMock = (Boolean) fieldValue;
            break;
        }
        case 10: {
            this.appVersion = (String) fieldValue;
            break;
        }
        // List tags store an immutable copy of the given list rather than the caller's list. This
        // differs from the copy constructor, which uses copyOf.
        case 11: {
            this.wifiInfos = Message
                .immutableCopyOf((List<WifiInfoPB>) fieldValue);
            break;
        }
        case 12: {
            this.cdmaInfos = Message
                .immutableCopyOf((List<CDMAInfoPB>) fieldValue);
            break;
        }
        case 13: {
            this.gsmInfos = Message.immutableCopyOf((List<GSMInfoPB>) fieldValue);
            break;
        }
        case 14: {
            this.bluetoothInfos = Message
                .immutableCopyOf((List<BluetoothInfoPB>) fieldValue);
            break;
        }
        // extras is stored as given, without a copy, unlike the list tags.
        case 15: {
            this.extras = (MapStringString) fieldValue;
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
        if (!(object instanceof UserCheckInRequestPB)) {
            return false;
        }
        UserCheckInRequestPB other = (UserCheckInRequestPB) object;
        // Each field is compared with the inherited null-aware equals helper, in tag order. The
        // comparison stops at the first mismatch.
        return equals(this.clientId, other.clientId)
            && equals(this.userId, other.userId)
            && equals(this.token, other.token)
            && equals(this.sessionId, other.sessionId)
            && equals(this.deviceModel, other.deviceModel)
            && equals(this.timestamp, other.timestamp)
            && equals(this.latitude, other.latitude)
            && equals(this.longitude, other.longitude)
            && equals(this.isMock, other.isMock)
            && equals(this.appVersion, other.appVersion)
            && equals(this.wifiInfos, other.wifiInfos)
            && equals(this.cdmaInfos, other.cdmaInfos)
            && equals(this.gsmInfos, other.gsmInfos)
            && equals(this.bluetoothInfos, other.bluetoothInfos)
            && equals(this.extras, other.extras);
    }

    @Override
    public final int hashCode() {
        // The hash is built as a 37-multiplier chain in tag order and stored in the inherited
        // field. Example: with every field null, the ten scalars give 0 and the four lists give 1
        // each (1, 38, 1407, 52060). extras then gives 52060*37 = 1926220.
        int code = this.hashCode;
        if (code == 0) {
            code = (this.clientId != null ? this.clientId.hashCode() : 0);
            code = code * 37 + (this.userId != null ? this.userId.hashCode() : 0);
            code = code * 37 + (this.token != null ? this.token.hashCode() : 0);
            code = code * 37 + (this.sessionId != null ? this.sessionId.hashCode() : 0);
            code = code * 37
                + (this.deviceModel != null ? this.deviceModel.hashCode() : 0);
            code = code * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
            code = code * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
            code = code * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
            code = code * 37 + (this.isMock != null ? this.isMock.hashCode() : 0);
            code = code * 37
                + (this.appVersion != null ? this.appVersion.hashCode() : 0);
            // A null list contributes 1 instead of 0, the same value an empty list yields from
            // List.hashCode. Scalar and message fields contribute 0 when null.
            code = code * 37
                + (this.wifiInfos != null ? this.wifiInfos.hashCode() : 1);
            code = code * 37
                + (this.cdmaInfos != null ? this.cdmaInfos.hashCode() : 1);
            code = code * 37 + (this.gsmInfos != null ? this.gsmInfos.hashCode() : 1);
            code = code * 37
                + (this.bluetoothInfos != null ? this.bluetoothInfos.hashCode() : 1);
            // A null extras contributes 0, like the scalar fields, not 1 like the lists.
            code = code * 37 + (this.extras != null ? this.extras.hashCode() : 0);
            this.hashCode = code;
        }
        return code;
    }
}
