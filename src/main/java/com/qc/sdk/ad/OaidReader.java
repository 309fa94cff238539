package com.qc.sdk.ad;

import android.os.IBinder;
import android.os.RemoteException;

import com.qc.sdk.zui.deviceidservice.IDeviceidInterface;

public class OaidReader implements ServiceBinder.BinderCallback {
    public final ZuiDeviceIdProvider provider;

    public OaidReader(ZuiDeviceIdProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getOaid(IBinder binder) throws RemoteException {
        IDeviceidInterface deviceIdService = IDeviceidInterface.Stub.asInterface(binder);
        if (deviceIdService == null) {
            throw new AdException("IDeviceidInterface is null");
        }
        if (!deviceIdService.isSupport()) {
            throw new AdException("IDeviceidInterface#isSupport return false");
        }
        return deviceIdService.getOAID();
    }
}
