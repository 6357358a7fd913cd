package com.alipay.mobile.common.rpc;

/**
 * Stand-in for the mPaaS RPC exception (not served): unchecked, with the gateway's result code and memo.
 */
public class RpcException extends RuntimeException {
    /** The gateway could not be reached or the connection failed. */
    public static final int NETWORK_ERROR = 2;
    /** The gateway's reply could not be read as the method's return type. */
    public static final int DATA_PARSE_ERROR = 3;
    /** The called method is not an RPC operation. */
    public static final int NOT_AN_OPERATION = 4;

    private final int mCode;
    private final String mMsg;

    public RpcException(int code, String msg) {
        this(code, msg, null);
    }

    public RpcException(int code, String msg, Throwable cause) {
        super("RpcException: [" + code + "] " + msg, cause);
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
