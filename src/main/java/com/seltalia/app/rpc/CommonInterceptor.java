/*
 * Sets common request headers before each RPC call and logs each call after it returns or fails,
 * reading the RPC context from the target proxy's invocation handler. preHandle sets the fixed
 * headers first, then adds or removes the authorization header depending on whether a token is
 * stored. postHandle logs the method, the headers with authorization masked, the first argument
 * and the result as JSON.
 */
package com.seltalia.app.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.seltalia.app.model.request.BaseRequest;
import com.seltalia.app.util.MPLogUtils;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.util.Utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * 蚂蚁 RPC 公共拦截器。
 * 用于统一打印出入参日志、设置公共请求头等
 */
public class CommonInterceptor implements RpcInterceptor {

    private static final String logTag = "rpclog";

    @Override
    public boolean exceptionHandle(Object target, ThreadLocal<Object> result, byte[] methodBytes,
                                   Class<?> parameterTypes, Method method, Object[] argsObj,
                                   RpcException rpcException, Annotation annotations) throws RpcException {
        // Only the method name and the exception's code and message are logged; the arguments and
        // headers are not.
        MPLogUtils.errorWithTag(logTag, "\n方法名:" + method.getName()
                + "\nRpcException code:" + rpcException.getCode()
                + "\nRpcException msg:" + rpcException.getMsg());

        return true;
    }

    @Override
    public boolean postHandle(Object target, ThreadLocal<Object> result, byte[] methodBytes,
                              Class<?> parameterTypes, Method method, Object[] argsObj,
                              Annotation annotations) throws RpcException {
        try {
            // This cast throws if target is not a Proxy or its handler is not an
            // RpcInvocationHandler; the catch below turns that into an error log.
            RpcInvokeContext rpcContext = ((RpcInvocationHandler)
                    Proxy.getInvocationHandler(target)).getRpcInvokeContext();
            // A non-null argument array whose first element is not a BaseRequest (a null element
            // included) takes this branch. A null array or a BaseRequest goes to the else branch,
            // and an empty array makes argsObj[0] throw into the catch.
            if (argsObj != null && !(argsObj[0] instanceof BaseRequest)) {
                MPLogUtils.infoWithTag(logTag, "\n方法名 (框架自带RPC请求):" + method.getName()
                        + "\nHeaders:" + headersForLog(rpcContext.getRequestHeaders())
                        + "\n入参:" + JSON.toJSONString(argsObj[0])
                        + "\n出参:" + JSON.toJSONString(result.get()));
            } else {
                MPLogUtils.infoWithTag(logTag, "\n方法名:" + method.getName()
                        + "\nHeaders:" + headersForLog(rpcContext.getRequestHeaders())
                        + "\n入参:" + (argsObj == null ? "无" : JSON.toJSONString(argsObj[0]))
                        + "\n出参:" + JSON.toJSONString(result.get()));
            }
        } catch (Exception e) {
            // Failures while building the log, such as a JSON serialization error, are logged here
            // instead of being thrown, and the method still returns true.
            MPLogUtils.errorWithTag(logTag, "\n方法名:" + method.getName()
                    + "\nException msg:" + e.getMessage());
        }

        return true;
    }

    @Override
    public boolean preHandle(Object target, ThreadLocal<Object> result, byte[] methodBytes,
                             Class<?> parameterTypes, Method method, Object[] argsObj,
                             Annotation annotations, ThreadLocal<Map<String, Object>> contextThreadLocal)
            throws RpcException {
        // Unlike in postHandle, a failure here is not caught and propagates out of preHandle.
        RpcInvokeContext rpcContext = ((RpcInvocationHandler)
                Proxy.getInvocationHandler(target)).getRpcInvokeContext();

        // ------------- 公共请求头 ---------
        HashMap<String, String> headers = new HashMap<>();
        headers.put("osType", "Android");
        headers.put("appVersion", Utils.getAppVersionName());
        headers.put("deviceId", Utils.getDeviceId());

        rpcContext.setRequestHeaders(headers);

        // ------- 公共请求头 - token -------
        if (!TextUtils.isEmpty(UserUtils.getAuthToken())) {
            rpcContext.addRequestHeader("authorization", UserUtils.getAuthToken());
        } else {
            // With no token (null or empty, per TextUtils.isEmpty) the authorization header is
            // removed, so the call goes without one.
            rpcContext.removeRequestHeaders("authorization");
        }

        return true;
    }

    // 日志中隐藏 authorization 请求头的值
    private static String headersForLog(Map<String, ?> requestHeaders) {
        // The copy leaves the real request headers unchanged. For example, {deviceId=d1,
        // authorization=abc} prints as {deviceId=d1, authorization=***}. A null map throws here,
        // and postHandle's catch logs that.
        Map<String, Object> copy = new HashMap<String, Object>(requestHeaders);
        if (copy.containsKey("authorization")) {
            copy.put("authorization", "***");
        }
        return copy.toString();
    }
}
