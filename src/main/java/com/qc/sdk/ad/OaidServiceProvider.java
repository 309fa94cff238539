/*
 * Obtains an OAID through a service in the "com.android.creator" package. isReady reports whether
 * that package is installed. setListener binds to the package's "android.service.action.msa"
 * action through ServiceBinder, passing the ConfigCallback along with an OaidSupplierCallback that
 * reads the ID from the bound binder.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

public class OaidServiceProvider implements ContentHolder {

    public final Context context;

    public OaidServiceProvider(final Context context) {
        this.context = context;
    }

    @Override
    public void setListener(final ConfigCallback callback) {
        // Without a context or a callback there is nothing to bind or report to, so the call is
        // silently ignored.
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        ServiceBinder.bind(context, intent, callback, new OaidSupplierCallback(this));
    }

    @Override
    public boolean isReady() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent; that lands in the catch and yields
            // false.
            PackageInfo info =  context.getPackageManager().getPackageInfo("com.android.creator", 0);
            return (info != null);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }
}
