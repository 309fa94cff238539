/*
 * Binder callback that reads the OAID from a Samsung device-id service once the service is bound.
 */
package com.qc.sdk.ad;

import android.os.IBinder;
import android.os.RemoteException;

import com.qc.sdk.samsung.android.deviceidservice.IDeviceIdService;

public class OaidFetcher2 implements ServiceBinder.BinderCallback {
    public final SamsungOaidProvider provider;
    public OaidFetcher2(SamsungOaidProvider provider){
        this.provider = provider;
    }

    @Override
    public String getOaid(IBinder binder) throws RemoteException {
        // asInterface wraps the binder in a service proxy and returns null for a null binder.
        IDeviceIdService deviceIdService = IDeviceIdService.Stub.asInterface(binder);
        if(deviceIdService != null){
            return deviceIdService.getOAID();
        }
        // Thrown instead of returning null, so callers see a missing service as a failure rather
        // than an empty id.
        throw new AdException("IDeviceIdService is null");
    }
}
