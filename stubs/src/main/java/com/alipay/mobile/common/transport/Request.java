package com.alipay.mobile.common.transport;

/**
 * Stand-in for the mPaaS transport request (not served): the base of the requests handed to callbacks.
 */
public abstract class Request {
}
