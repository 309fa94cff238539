/*
 * Same role as ActivityFinishHandler, but targets the finishActivity signature whose last
 * parameter is an int, passing 0 there. onReceive, onSend and onResult read the token from a field
 * named "arg1" on the message's obj instead of using obj itself. onError reads a field named
 * "token". Failures are caught and printed rather than thrown.
 */
package com.qc.sdk.ad;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LegacyActivityFinishHandler implements MessageHandler {

    private void finishActivity(final IBinder token) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class<?> ama = Class.forName("android.app.ActivityManagerNative");
        Object am = ama.getDeclaredMethod("getDefault").invoke(null);
        // Resolves finishActivity(IBinder, int, Intent, int) on the default activity manager. A
        // device without this exact signature throws NoSuchMethodException to the caller's catch.
        Method fam = am.getClass().getDeclaredMethod("finishActivity", new Class[] {
                IBinder.class, int.class, Intent.class, int.class
        });
        fam.invoke(am, new Object[] {
                token, 0, null, 0
        });
    }

    /**
     * Shared by three callbacks. A null obj, a missing arg1 field or a non-IBinder value ends in
     * the catch block, and nothing is finished.
     */
    private void finishActivityFromMessage(final Message msg) {
        try {
            Object rec = msg.obj;
            Field arg1 = rec.getClass().getDeclaredField("arg1");
            arg1.setAccessible(true);
            finishActivity((IBinder) arg1.get(rec));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(final Message msg) {
        finishActivityFromMessage(msg);
    }

    @Override
    public void onSend(final Message msg) {
        finishActivityFromMessage(msg);
    }

    @Override
    public void onError(final Message msg) {
        try {
            Object rec = msg.obj;
            Field token = rec.getClass().getDeclaredField("token");
            token.setAccessible(true);
            finishActivity((IBinder) token.get(rec));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(final Message msg) {
        finishActivityFromMessage(msg);
    }
}
