/*
 * Reads a device ID from a service in a fixed external package when that package is installed.
 * isReady() checks for the package, and setListener() hands the callback, a target intent for the
 * service and an OaidCallback that queries the bound binder to ServiceBinder.bind.
 */
package com.qc.sdk.ad;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public class DeviceIdProvider implements ContentHolder {

    public final Context context;

    /**
     * Static accessor that OaidCallback uses to reach the stored context.
     */
    public static Context getContext(DeviceIdProvider provider) {
        return provider.context;
    }

    /**
     * Keeps the application context, so an Activity passed in is not held by this object.
     */
    public DeviceIdProvider(Context context) {
        this.context = !(context instanceof Application) ? context.getApplicationContext() : context;
    }

    @Override
    public void setListener(ConfigCallback callback) {
        if (context == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        Intent targetIntent = new Intent();
        targetIntent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        ServiceBinder.bind(context, targetIntent, callback, new OaidCallback(this));
    }

    /**
     * getPackageInfo throws when the package is absent; the exception is logged and the result is
     * false.
     */
    @Override
    public boolean isReady() {
        if (context == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return packageInfo != null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

}
