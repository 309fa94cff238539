package com.qc.sdk.ad;

import android.os.IBinder;
import android.os.RemoteException;

public class ServiceBinderAdapter implements ServiceBinder.BinderCallback {
    public final RemoteService service;

    public ServiceBinderAdapter(RemoteService service) {
        this.service = service;
    }

    @Override
    public String fetchId(IBinder binder) throws RemoteException {
        try {
            return RemoteService.queryId(service, binder);
        } catch (AdException | RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new AdException(e);
        }
    }
}
