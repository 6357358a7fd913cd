package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

/**
 * Stand-in for the mPaaS image result message (not served): a result code and its message.
 */
public class APImageRetMsg {
    public enum RETCODE {
        SUCCESS(0), ERROR(-1);

        private final int value;

        RETCODE(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private RETCODE code = RETCODE.SUCCESS;
    private String msg;

    public RETCODE getCode() {
        return code;
    }

    public void setCode(RETCODE code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
