package com.mpaas.core;

/**
 * Stand-in for the mPaaS init parameters (not served): carries the callback MPInit calls when the start is done.
 */
public class MPInitParam {
    public interface MPCallback {
        void onInit();
    }

    private MPCallback mCallback;

    public static MPInitParam obtain() {
        return new MPInitParam();
    }

    public MPInitParam setCallback(MPCallback callback) {
        mCallback = callback;
        return this;
    }

    public MPCallback getCallback() {
        return mCallback;
    }
}
