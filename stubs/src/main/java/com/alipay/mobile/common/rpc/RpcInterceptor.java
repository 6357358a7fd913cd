package com.alipay.mobile.common.rpc;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for the mPaaS RPC interceptor (not served): run around each call of a method carrying the annotation
 * it was registered for. retValue holds the call's result; retRawValue is the reply body (null before the call).
 * preHandle returning false skips the call, and the value then in retValue is returned.
 */
public interface RpcInterceptor {
    boolean preHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRawValue, Class<?> clazz, Method method,
                      Object[] args, Annotation annotation, ThreadLocal<Map<String, Object>> extParams) throws RpcException;

    boolean postHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRawValue, Class<?> clazz, Method method,
                       Object[] args, Annotation annotation) throws RpcException;

    boolean exceptionHandle(Object proxy, ThreadLocal<Object> retValue, byte[] retRawValue, Class<?> clazz, Method method,
                            Object[] args, RpcException exception, Annotation annotation) throws RpcException;
}
