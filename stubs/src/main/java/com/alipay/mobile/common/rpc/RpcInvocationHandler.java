package com.alipay.mobile.common.rpc;

import java.lang.reflect.InvocationHandler;

/**
 * Stand-in for the mPaaS RPC proxy handler type (not served): the handler behind every RPC proxy.
 */
public interface RpcInvocationHandler extends InvocationHandler {
    RpcInvokeContext getRpcInvokeContext();
}
