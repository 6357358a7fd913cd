package com.alipay.mobile.framework.app.ui;

/**
 * Stand-in for the mPaaS marker of framework-aware activities (not served).
 */
public interface ActivityResponsable {
}
