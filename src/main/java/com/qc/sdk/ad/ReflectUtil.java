/*
 * Reflection helpers that create objects and call methods by name. The plain invoke methods throw
 * the reflection exceptions. The "try" and "ByName" variants catch Exception and return null, so a
 * null result can mean either failure or a method that returned null. Method lookup uses
 * getDeclaredMethod, so only methods declared on that exact class are found, and setAccessible
 * lets private ones be called.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtil {

    public static int getScreenWidth(Context context) {
        android.util.DisplayMetrics dm = null;
        if (context == null) {
            // With no context, the system display metrics are used.
            dm = Resources.getSystem().getDisplayMetrics();
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return dm.widthPixels;
    }

    public static Object newInstance2(String className) {
        try {
            // Needs a public no-argument constructor, since getConstructor finds only public ones;
            // class-loading Errors are caught too and give null.
            return Class.forName(className).getConstructor().newInstance();
        } catch (Exception | Error ignored) {
        }
        return null;
    }

    public static Object newInstanceWithArgs(String className, Class[] argsTypes, Object[] args) {
        try {
            // argsTypes must match a public constructor's parameter types exactly, in order.
            return Class.forName(className).getConstructor(argsTypes).newInstance(args);
        } catch (Exception | Error ignored) {
        }
        return null;
    }

    public static Object invokeMethod(Class clazz, Object object, String methodName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = clazz.getDeclaredMethod(methodName);
        method.setAccessible(true);
        // object may be null for a static method.
        return method.invoke(object);
    }

    public static Object invokeMethodByName(String clazz, Object object, String methodName) {
        try {
            // An unknown class name also gives null.
            return tryInvokeMethod(Class.forName(clazz), object, methodName);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static Object invokeMethodByNameWithArgs(String clazz, Object object, String methodName, Class[] parameterTypes, Object... args) {
        try {
            return tryInvokeMethodWithArgs(Class.forName(clazz), object, methodName, parameterTypes, args);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static Object invokeMethodWithArgs(Class clazz, Object object, String methodName, Class[] parameterTypes, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(object, args);
    }

    public static Object tryInvokeMethod(Class clazz, Object object, String methodName) {
        try {
            return ReflectUtil.invokeMethod(clazz, object, methodName);
        } catch (Exception ignored) {
        }
        return null;
    }

    public static Object tryInvokeMethodWithArgs(Class clazz, Object object, String methodName, Class[] parameterTypes, Object... args) {
        try {
            return ReflectUtil.invokeMethodWithArgs(clazz, object, methodName, parameterTypes, args);
        } catch (Exception ignored) {
        }
        return null;
    }
}
