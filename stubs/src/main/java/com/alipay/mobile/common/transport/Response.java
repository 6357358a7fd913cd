package com.alipay.mobile.common.transport;

/**
 * Stand-in for the mPaaS transport response (not served): handed to onPostExecute when a request succeeded.
 */
public class Response {
}
