/** Stand-in for the mPaaS scan request (not served): the default full-screen scan, no options. */
package com.alipay.android.phone.scancode.export;

public class ScanRequest {
}
