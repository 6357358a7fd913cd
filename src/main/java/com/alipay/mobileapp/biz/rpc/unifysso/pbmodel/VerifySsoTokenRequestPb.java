/*
 * Models a request to verify an SSO token: the token, calling app id, business scene, client IP,
 * device id and signature, plus a repeated list of KeyValueEntryPB pairs for extra parameters. The
 * list is handled differently from the six strings: the copy constructor passes it through copyOf,
 * fillTagValue through immutableCopyOf, and hashCode counts a null list as 1. Neither constructor
 * applies the DEFAULT_ values, so fields start null.
 */
package com.alipay.mobileapp.biz.rpc.unifysso.pbmodel;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class VerifySsoTokenRequestPb extends Message {

    public static final int TAG_TOKEN          = 1;

    public static final int TAG_APP_ID         = 2;

    public static final int TAG_BIZ_SCENE      = 3;

    public static final int TAG_CLIENT_IP      = 4;

    public static final int TAG_DEVICE_ID      = 5;

    public static final int TAG_SIGN           = 6;

    /**
     * Tags 1 to 7 must match the ProtoField annotations and the fillTagValue cases below;
     * TAG_EXT_PARAMS is the only repeated field.
     */
    public static final int TAG_EXT_PARAMS     = 7;

    public static final String DEFAULT_TOKEN = "";
    /**
     * token信息
     */
    @ProtoField(tag = TAG_TOKEN, type = Message.Datatype.STRING)
    public String             token;

    public static final String DEFAULT_APP_ID = "";
    /**
     * 接入应用信息
     */
    @ProtoField(tag = TAG_APP_ID, type = Message.Datatype.STRING)
    public String             appId;

    public static final String DEFAULT_BIZ_SCENE = "";
    /**
     * 场景信息
     */
    @ProtoField(tag = TAG_BIZ_SCENE, type = Message.Datatype.STRING)
    public String             bizScene;

    public static final String DEFAULT_CLIENT_IP = "";
    /**
     * ip
     */
    @ProtoField(tag = TAG_CLIENT_IP, type = Message.Datatype.STRING)
    public String             clientIp;

    public static final String DEFAULT_DEVICE_ID = "";
    /**
     * device id
     */
    @ProtoField(tag = TAG_DEVICE_ID, type = Message.Datatype.STRING)
    public String             deviceId;

    public static final String DEFAULT_SIGN = "";
    /**
     * 签名用于验签
     */
    @ProtoField(tag = TAG_SIGN, type = Message.Datatype.STRING)
    public String             sign;

    /**
     * The default is the shared immutable Collections.emptyList, so adding to it throws
     * UnsupportedOperationException.
     */
    public static final List<KeyValueEntryPB> DEFAULT_EXT_PARAMS = Collections.emptyList();
    /**
     * extra params
     */
    @ProtoField(tag = TAG_EXT_PARAMS, label = Message.Label.REPEATED)
    public List<KeyValueEntryPB> extParams;

    public VerifySsoTokenRequestPb() {
    }

    /**
     * Copies all seven fields, sharing the six string references; a null other returns right after
     * the super call and leaves them null.
     */
    public VerifySsoTokenRequestPb( VerifySsoTokenRequestPb other ) {
        super(other);
        if (other == null) {
            return;
        }
        this.token = other.token;
        this.appId = other.appId;
        this.bizScene = other.bizScene;
        this.clientIp = other.clientIp;
        this.deviceId = other.deviceId;
        this.sign = other.sign;
        // Unlike the strings above, the list is passed through the inherited copyOf helper instead
        // of being assigned.
        this.extParams = copyOf(other.extParams);
    }

    @Override
    public VerifySsoTokenRequestPb fillTagValue( int tag , Object value ) {
        switch (tag) {
            case TAG_TOKEN:
                this.token = (String)value;
                break;
            case TAG_APP_ID:
                this.appId = (String)value;
                break;
            case TAG_BIZ_SCENE:
                this.bizScene = (String)value;
                break;
            case TAG_CLIENT_IP:
                this.clientIp = (String)value;
                break;
            case TAG_DEVICE_ID:
                this.deviceId = (String)value;
                break;
            case TAG_SIGN:
                this.sign = (String)value;
                break;
            case TAG_EXT_PARAMS:
                // The value is cast to a raw List and stored through immutableCopyOf rather than
                // as received.
                this.extParams = immutableCopyOf((List)value);
                break;
        }
        return this;
    }

    @Override
    public boolean equals( Object obj ) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VerifySsoTokenRequestPb)) {
            return false;
        }
        VerifySsoTokenRequestPb other = (VerifySsoTokenRequestPb)obj;
        return equals(token, other.token) && equals(appId, other.appId)
               && equals(bizScene, other.bizScene) && equals(clientIp, other.clientIp)
               && equals(deviceId, other.deviceId) && equals(sign, other.sign)
               && equals(extParams, other.extParams);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (token != null ? token.hashCode() : 0);
            result = result * 37 + (appId != null ? appId.hashCode() : 0);
            result = result * 37 + (bizScene != null ? bizScene.hashCode() : 0);
            result = result * 37 + (clientIp != null ? clientIp.hashCode() : 0);
            result = result * 37 + (deviceId != null ? deviceId.hashCode() : 0);
            result = result * 37 + (sign != null ? sign.hashCode() : 0);
            // A null list adds 1, matching the hash of an empty List, so null and empty lists hash
            // alike; with every field null the result is 0*37+1 = 1, and since extParams is last,
            // that 1 is final.
            result = result * 37 + (extParams != null ? extParams.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

}
