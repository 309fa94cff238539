/*
 * Implements MessageHandler so that each callback finishes an activity through the hidden
 * ActivityManagerNative service, which it reaches by reflection. onReceive, onSend and onResult
 * cast the message's obj directly to the activity token. onError first reads a field named "token"
 * out of obj. Every callback catches and prints any exception, so a missing hidden API or an obj
 * of the wrong type never reaches the caller.
 */
package com.qc.sdk.ad;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityFinishHandler implements MessageHandler {

    /**
     * Looks up the default activity manager and calls its finishActivity(IBinder, int, Intent,
     * boolean) with 0, null and false. It throws if the class or that exact four-argument
     * signature is absent on the device.
     */
    private void finishActivity(final IBinder token) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Class<?> ama = Class.forName("android.app.ActivityManagerNative");
        Object am = ama.getDeclaredMethod("getDefault").invoke(null);
        Method fam = am.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class, boolean.class);
        fam.invoke(am, token, 0, null, false);
    }

    @Override
    public void onReceive(final Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSend(final Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(final Message msg) {
        try {
            Object rec = msg.obj;
            // getDeclaredField sees only fields declared on obj's own class, not inherited ones,
            // and setAccessible is needed before a non-public field can be read.
            Field token = rec.getClass().getDeclaredField("token");
            token.setAccessible(true);
            finishActivity((IBinder) token.get(rec));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(final Message msg) {
        try {
            finishActivity((IBinder) msg.obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
