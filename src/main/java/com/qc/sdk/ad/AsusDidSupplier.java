/*
 * Gets an OAID from the ASUS supplementary DID service, when that package is installed on the
 * device. isReady checks that the package exists. setListener binds its service with an explicit
 * intent and passes the callback and an adapter around this object to ServiceBinder. queryId reads
 * the id from a bound binder through the IDidInterface stub.
 */
package com.qc.sdk.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import com.qc.sdk.asus.msa.SupplementaryDID.IDidInterface;

public class AsusDidSupplier implements ContentHolder {

    public final Context context;

    public AsusDidSupplier(Context context) {
        this.context = context;
    }

    /**
     * Reads the OAID from the bound supplementary DID service.
     */
    public static String queryId(AsusDidSupplier supplier, IBinder binder) throws RemoteException {
        // AIDL asInterface returns null for a null binder, so a missing binder ends in AdException
        // here rather than a NullPointerException further on.
        IDidInterface didInterface = IDidInterface.Stub.asInterface(binder);
        if (didInterface == null) {
            throw new AdException("IDidInterface is null");
        }
        return didInterface.getOAID();
    }

    @Override
    public void setListener(ConfigCallback callback) {
        // Without a context there is nothing to bind, and without a callback there is no one to
        // tell, so the call returns quietly and the callback is never invoked.
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        // The explicit component pins the bind to the same package name that isReady looks for.
        intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
        // ServiceBinderAdapter turns the bound service binder into the value handed to the callback.
        ServiceBinder.bind(context, intent, callback, new ServiceBinderAdapter(this));
    }

    @Override
    public boolean isReady() {
        if (context == null) {
            return false;
        }
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which the catch
            // logs and turns into false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
            return info != null;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }
}
