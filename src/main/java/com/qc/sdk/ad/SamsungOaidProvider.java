/*
 * Checks that the id service package is installed and binds its DeviceIdService through
 * ServiceBinder, with OaidFetcher2 reading the id from the binder; the id or the error goes to the
 * callback given to setListener.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

/**
 * Reads the OAID through the Samsung device id service, when that package is installed.
 */
public class SamsungOaidProvider implements ContentHolder {

    public final Context context;

    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConfigCallback callback) {
        // A missing context or callback makes this a silent no-op: the callback never hears
        // anything.
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        ServiceBinder.bind(context, intent, callback, new OaidFetcher2(this));
    }

    @Override
    public boolean isReady() {
        if (context == null) {
            return false;
        }
        try {
            // Flags 0 ask only whether the package exists; a NameNotFoundException for an absent
            // package is logged and gives false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            return info != null;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }
}
