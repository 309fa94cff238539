/*
 * Reads the ID from the binder that ServiceBinder obtains for DeviceIdProvider, by wrapping it in
 * the IDeviceIdManager interface and asking for this app's ID.
 */
package com.qc.sdk.ad;

import android.os.IBinder;
import android.os.RemoteException;

import com.qc.sdk.coolpad.deviceidsupport.IDeviceIdManager;

/**
 * binder信息回调
 */

public class OaidCallback implements ServiceBinder.BinderCallback {

    public final DeviceIdProvider provider;

    public OaidCallback(DeviceIdProvider provider) {
        this.provider = provider;
    }

    /**
     * A null result from Stub.asInterface, as with a null binder, becomes an AdException; the
     * package name sent is the host app's, taken from the provider's context.
     */
    @Override
    public String getOaid(IBinder binder) throws RemoteException {
        IDeviceIdManager idDeviceIdManager = IDeviceIdManager.Stub.asInterface(binder);
        if (null == idDeviceIdManager) {
            throw new AdException("IDeviceIdManager is null");
        }
        return idDeviceIdManager.getOAID(DeviceIdProvider.getContext(provider).getPackageName());
    }
}
