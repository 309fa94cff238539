package com.qc.sdk.ad;

import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Each callback finishes the activity whose token is carried in the message. Failures are only
 * logged.
 */
public class DownloadMessageHandler implements MessageHandler {


    // 结束Activity
    private void finishActivityByToken(IBinder token)
            throws ClassNotFoundException,
            IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        // Reaches the system activity manager through reflection on hidden APIs. This can throw on
        // platforms where those APIs are missing or blocked, and onReceive catches that.
        Class<?> activityManagerNativeClass = Class
                .forName("android.app.ActivityManagerNative");
        Method getDefaultMethod = activityManagerNativeClass
                .getDeclaredMethod("getDefault");
        Object obj = getDefaultMethod.invoke(null);
        Method finishActivityMethod = obj.getClass().getDeclaredMethod(
                "finishActivity",
                IBinder.class,
                int.class,
                Intent.class);
        // Arguments: result code 0 and no result intent.
        finishActivityMethod.invoke(obj, token, 0, null);
    }

    @Override
    public void onReceive(Message msg) {
        try {
            IBinder token = (IBinder) msg.obj;
            finishActivityByToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSend(Message msg) {
        try {
            IBinder token = (IBinder) msg.obj;
            finishActivityByToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Message msg) {
        try {
            // In onError the token is read from the payload's private "token" field, not from
            // msg.obj itself.
            Object object = msg.obj;
            Field tokenField = object.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            IBinder token = (IBinder) tokenField.get(object);
            finishActivityByToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Message msg) {

        try {
            IBinder token = (IBinder) msg.obj;
            finishActivityByToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
