package com.tbruyelle.rxpermissions3;

/** Stand-in for RxPermissions' result (not served): one permission and its state. */
public class Permission {

    public final String name;
    public final boolean granted;
    /** True when denied and the system would still ask again (the user did not say "don't ask"). */
    public final boolean shouldShowRequestPermissionRationale;

    Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
