package com.alipay.mobile.common.rpc.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.common.rpc.RpcInvocationHandler;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.annotation.OperationType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mPaaS RPC proxy handler (not served). A call of a method carrying @OperationType runs the
 * interceptors' preHandle, then POSTs the JSON array of the arguments to the gateway with the headers
 * "Operation-Type", "Content-Type" and those of this proxy's invoke context, then postHandle. Reply header
 * "Result-Status" 1000 means success and the body is the JSON of the return value; any other status throws
 * RpcException(status, header "Memo" URL-decoded), passed to each interceptor's exceptionHandle before it is rethrown.
 */
public class RpcInvoker implements RpcInvocationHandler {
    private static final ThreadLocal<Object> RET_VALUE = new ThreadLocal<>();
    private static final ThreadLocal<Map<String, Object>> EXT_PARAMS = new ThreadLocal<>();

    /** Leaves out the wire message size getters, which need the builders that protobuf models here don't have. */
    private static final PropertyPreFilter WIRE_SIZES = (serializer, object, name) ->
            !(object instanceof com.squareup.wire.Message) || !name.endsWith("erializedSize");

    private final RpcServiceImpl mService;
    private final Class<?> mInterface;
    private final RpcInvokeContext mContext = new RpcInvokeContext();

    RpcInvoker(RpcServiceImpl service, Class<?> clazz) {
        mService = service;
        mInterface = clazz;
    }

    @Override
    public RpcInvokeContext getRpcInvokeContext() {
        return mContext;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "RpcProxy(" + mInterface.getName() + ")";
            }
        }
        OperationType operation = method.getAnnotation(OperationType.class);
        if (operation == null) {
            throw new RpcException(RpcException.NOT_AN_OPERATION, method + " has no @OperationType");
        }
        List<Object[]> chain = mService.interceptorsFor(method);
        RET_VALUE.set(null);
        EXT_PARAMS.set(new HashMap<>());
        try {
            for (Object[] link : chain) {
                if (!((RpcInterceptor) link[0]).preHandle(proxy, RET_VALUE, null, mInterface, method, args,
                        (Annotation) link[1], EXT_PARAMS)) {
                    return RET_VALUE.get();
                }
            }
            byte[][] raw = new byte[1][];
            try {
                RET_VALUE.set(call(operation.value(), method, args, raw));
            } catch (RpcException e) {
                for (Object[] link : chain) {
                    ((RpcInterceptor) link[0]).exceptionHandle(proxy, RET_VALUE, raw[0], mInterface, method, args, e,
                            (Annotation) link[1]);
                }
                throw e;
            }
            for (Object[] link : chain) {
                ((RpcInterceptor) link[0]).postHandle(proxy, RET_VALUE, raw[0], mInterface, method, args,
                        (Annotation) link[1]);
            }
            return RET_VALUE.get();
        } finally {
            RET_VALUE.remove();
            EXT_PARAMS.remove();
        }
    }

    private Object call(String operationType, Method method, Object[] args, byte[][] rawOut) {
        String url = RpcServiceImpl.gatewayUrl();
        byte[] body = JSON.toJSONString(args == null ? new Object[0] : args, WIRE_SIZES).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int timeout = (int) Math.min(Integer.MAX_VALUE, mContext.getTimeout());
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Operation-Type", operationType);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            for (Map.Entry<String, String> header : mContext.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int httpCode = connection.getResponseCode();
            InputStream in = httpCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] raw = in == null ? new byte[0] : readAll(in);
            rawOut[0] = raw;
            String status = connection.getHeaderField("Result-Status");
            if (!"1000".equals(status)) {
                throw new RpcException(code(status, httpCode), memo(connection.getHeaderField("Memo"), httpCode));
            }
            if (method.getReturnType() == void.class || raw.length == 0) {
                return null;
            }
            try {
                return JSON.parseObject(new String(raw, StandardCharsets.UTF_8), method.getGenericReturnType());
            } catch (RuntimeException e) {
                throw new RpcException(RpcException.DATA_PARSE_ERROR, String.valueOf(e.getMessage()), e);
            }
        } catch (IOException e) {
            throw new RpcException(RpcException.NETWORK_ERROR, e.toString(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static int code(String status, int httpCode) {
        try {
            return Integer.parseInt(status.trim());
        } catch (RuntimeException e) {
            return httpCode;
        }
    }

    /** The memo travels URL-encoded (UTF-8), as HTTP headers carry ASCII only; one that is not is kept as sent. */
    private static String memo(String memo, int httpCode) {
        if (memo == null) {
            return "HTTP " + httpCode;
        }
        try {
            return URLDecoder.decode(memo, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return memo;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
