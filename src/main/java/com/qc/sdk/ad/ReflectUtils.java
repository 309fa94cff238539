/*
 * Reads a field of an object by reflection, from a class name or a Class. It calls setAccessible
 * and then Field.get. The two wrapper methods log any failure and return null. A null result can
 * mean the lookup failed or the field holds null.
 */
package com.qc.sdk.ad;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static String decorViewClass = "policy.DecorView";

    public static Object getFieldValue(Class clazz, Object decorView, String surfaceViewFieldName) throws IllegalAccessException, NoSuchFieldException {
        // getDeclaredField finds only fields declared on clazz itself, not inherited ones.
        Field mSurfaceViewField = clazz.getDeclaredField(surfaceViewFieldName);
        //如果mSurfaceViewField所代表的属性是 private、protected的，这里需要加上：
        mSurfaceViewField.setAccessible(true);
        // For an instance field, the object must be an instance of clazz, or Field.get throws
        // IllegalArgumentException.
        Object surfaceView = mSurfaceViewField.get(decorView);
        return surfaceView;
    }
    public static Object getFieldValueByName(String className, Object decorView, String surfaceViewFieldName)  {
        try {
            Class clazz = Class.forName(className);
            // An unknown class name returns null instead of throwing.
            return getFieldValueSafe(clazz, decorView, surfaceViewFieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getFieldValueSafe(Class clazz, Object decorView, String surfaceViewFieldName){
        try {
            Object surfaceView = getFieldValue(clazz, decorView, surfaceViewFieldName);
            return surfaceView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
