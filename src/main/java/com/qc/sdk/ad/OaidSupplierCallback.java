/*
 * Turns the binder bound by OaidServiceProvider into an IdsSupplier proxy and reads the OAID from
 * it. It throws AdException when the binder cannot be wrapped.
 */
package com.qc.sdk.ad;

import android.os.IBinder;
import android.os.RemoteException;

import com.qc.sdk.android.creator.IdsSupplier;

public class OaidSupplierCallback implements ServiceBinder.BinderCallback {

    public final OaidServiceProvider provider;

    public OaidSupplierCallback(final OaidServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getOaid(IBinder service) throws RemoteException {
        IdsSupplier support = IdsSupplier.Stub.asInterface(service);
        // asInterface returns null for a null binder, so a missing service fails here with a clear
        // message instead of inside getOAID.
        if (support == null) {
            throw new AdException("IdsSupplier is null");
        }
        return support.getOAID();
    }
}
