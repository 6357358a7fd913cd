package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvokeContext;

import java.lang.annotation.Annotation;

/**
 * Stand-in for the mPaaS RPC service (not served): makes proxies of RPC interfaces whose calls go to the mobile
 * gateway, and holds the interceptors run around each call.
 */
public abstract class RpcService {
    public abstract <T> T getRpcProxy(Class<T> clazz);

    public abstract RpcInvokeContext getRpcInvokeContext(Object proxy);

    public abstract void addRpcInterceptor(Class<? extends Annotation> annotation, RpcInterceptor interceptor);
}
