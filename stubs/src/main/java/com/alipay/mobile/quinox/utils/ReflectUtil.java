package com.alipay.mobile.quinox.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the mPaaS quinox reflection helper (not served).
 */
public class ReflectUtil {
    /** Calls a static no-argument method. */
    public static Object invokeMethod(String className, String methodName) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName);
        method.setAccessible(true);
        return method.invoke(null);
    }

    /** Reads a field declared on the object's class or one of its superclasses. */
    public static Object getFieldValue(Object target, String fieldName) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
