/*
 * Works with the device id service in the package com.zui.deviceidservice: isReady checks that the
 * package is installed, and setListener binds to its DeviceidService through ServiceBinder, with
 * an OaidReader built over this provider.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public class ZuiDeviceIdProvider implements ContentHolder {
    public final Context context;
    public ZuiDeviceIdProvider(Context context) {
        this.context = context;
    }
    @Override
    public void setListener(ConfigCallback callback) {
        // Without a context or callback nothing is bound and the callback is not invoked.
        if(context == null || callback == null){
            return;
        }
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        ServiceBinder.bind(context, intent, callback,new OaidReader(this));
    }

    @Override
    public boolean isReady() {
        if(context == null){
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
            if(info == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }
}
