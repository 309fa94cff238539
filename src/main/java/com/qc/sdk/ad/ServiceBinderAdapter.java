/*
 * Adapts AsusDidSupplier to ServiceBinder.BinderCallback. getOaid delegates to
 * AsusDidSupplier.queryId.
 */
package com.qc.sdk.ad;

import android.os.IBinder;
import android.os.RemoteException;

public class ServiceBinderAdapter implements ServiceBinder.BinderCallback {
    public final AsusDidSupplier service;

    public ServiceBinderAdapter(AsusDidSupplier service) {
        this.service = service;
    }

    @Override
    public String getOaid(IBinder binder) throws RemoteException {
        try {
            return AsusDidSupplier.queryId(service, binder);
        } catch (AdException | RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new AdException(e);
        }
    }
}
