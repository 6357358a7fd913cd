/** Stand-in for the mPaaS scan starter handle (not served): a type only. */
package com.alipay.android.phone.scancode.export.adapter;

public interface MPScanStarter {
}
