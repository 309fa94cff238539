/*
 * Static helpers. invokeMethod calls a method declared on a named class through reflection, even a
 * private one, and returns its result, or null on any exception. getUserAgentEscaped returns the
 * http.agent system property with non-printable characters escaped. Both flag methods return true.
 */
package com.qc.sdk.ad;

import java.lang.reflect.Method;

public class ReflectUtil2 {

    public static Object invokeMethod(String clazz, Object instance, String methodName, Class[] parameterTypes, Object... args) {
        Object o = null;
        try {
            Class<?> aClass = Class.forName(clazz);
            // getDeclaredMethod finds only methods that the class itself declares, so an inherited
            // method leads to an exception and a null result.
            Method method = aClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            o = method.invoke(instance, args);
        } catch (Exception ex) {
            // ignore it.
        }
        return o;
    }

    public static String getUserAgentEscaped() {
        String agent = System.getProperty("http.agent");
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = agent.length(); i < length; i++) {
            char c = agent.charAt(i);
            // Characters 0x20 to 0x7E are kept; any other character becomes a backslash, the
            // letter u and four lowercase hex digits, so a tab, 0x09, ends in 0009.
            if (c > 0x1F && c < 0x7f) {
                // 可打印字符直接追加
                sb.append(c);
            } else {
                // 其余字符按 Unicode 形式转义
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isAllowed() {
        return true;
    }
}
