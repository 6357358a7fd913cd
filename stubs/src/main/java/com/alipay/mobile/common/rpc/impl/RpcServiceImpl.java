package com.alipay.mobile.common.rpc.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.quinox.utils.ContextHolder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mPaaS RPC service implementation (not served): proxies whose calls are posted as JSON to the
 * mobile gateway (see RpcInvoker), and the interceptors registered per annotation type, run in registration order.
 * The gateway URL is the JVM system property "mobilegw.url", else the manifest meta-data "mobilegw.url".
 */
public class RpcServiceImpl extends RpcService {
    public static final String GATEWAY_KEY = "mobilegw.url";

    private final List<Class<? extends Annotation>> mAnnotations = new ArrayList<>();
    private final List<RpcInterceptor> mInterceptors = new ArrayList<>();

    @Override
    public <T> T getRpcProxy(Class<T> clazz) {
        return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new RpcInvoker(this, clazz)));
    }

    @Override
    public RpcInvokeContext getRpcInvokeContext(Object proxy) {
        return ((RpcInvocationHandler) Proxy.getInvocationHandler(proxy)).getRpcInvokeContext();
    }

    @Override
    public synchronized void addRpcInterceptor(Class<? extends Annotation> annotation, RpcInterceptor interceptor) {
        mAnnotations.add(annotation);
        mInterceptors.add(interceptor);
    }

    /** The interceptors whose annotation the method carries, each with that annotation. */
    synchronized List<Object[]> interceptorsFor(Method method) {
        List<Object[]> chain = new ArrayList<>();
        for (int i = 0; i < mInterceptors.size(); i++) {
            Annotation annotation = method.getAnnotation(mAnnotations.get(i));
            if (annotation != null) {
                chain.add(new Object[]{mInterceptors.get(i), annotation});
            }
        }
        return chain;
    }

    static String gatewayUrl() {
        String url = System.getProperty(GATEWAY_KEY);
        if (url != null && !url.isEmpty()) {
            return url;
        }
        Context context = LauncherApplicationAgent.getInstance() != null
                ? LauncherApplicationAgent.getInstance().getApplicationContext() : ContextHolder.getContext();
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object value = info.metaData == null ? null : info.metaData.get(GATEWAY_KEY);
                if (value != null && !value.toString().isEmpty()) {
                    return value.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no meta-data
            }
        }
        throw new RpcException(RpcException.NETWORK_ERROR, "no gateway URL: set " + GATEWAY_KEY);
    }
}
