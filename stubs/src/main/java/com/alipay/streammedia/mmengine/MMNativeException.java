package com.alipay.streammedia.mmengine;

/**
 * Stand-in for the mPaaS media engine error (not served): an error with the engine's code.
 */
public class MMNativeException extends Exception {
    public enum NativeExceptionCode {
        ONLY_ONE_FRAME_IN_GIF(1),
        FILE_ERROR(2),
        DECODE_ERROR(3);

        private final int index;

        NativeExceptionCode(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    private final int code;

    public MMNativeException(NativeExceptionCode code, String message, Throwable cause) {
        super(message, cause);
        this.code = code.getIndex();
    }

    public int getCode() {
        return code;
    }
}
