/*
 * Declares a Binder interface whose single method returns an OAID string for a given package name,
 * with the usual Stub and Proxy. Stub.asInterface gives the local service object when caller and
 * service share a process, otherwise a Proxy around the binder. Proxy.getOAID writes the interface
 * token and then the package name, sends the one transaction and reads back the string;
 * Stub.onTransact reads in that same order, checking the token before reading the name. Both sides
 * must therefore keep DESCRIPTOR, the transaction code and the argument order identical.
 */
package com.qc.sdk.coolpad.deviceidsupport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Coolpad device id service.
 */
public interface IDeviceIdManager extends IInterface {

    String getOAID(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdManager {
        /**
         * Must equal the token the service checks, or enforceInterface rejects the call.
         */
        public static final String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";
        /**
         * The only transaction code, 1.
         */
        static final int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceIdManager asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy, so callers must check for it.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceIdManager) {
                return (IDeviceIdManager) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getOAID) {
                data.enforceInterface(DESCRIPTOR);
                // The package name is read right after the token check, matching Proxy's write
                // order; reversing either side would misread the data.
                String oaid = getOAID(data.readString());
                reply.writeNoException();
                reply.writeString(oaid);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IDeviceIdManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token because the service reads it after enforceInterface.
                    data.writeString(packageName);
                    // Flag 0 makes this a blocking two-way call.
                    remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    // Rethrows an exception the service reported; otherwise the OAID string
                    // follows.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Pooled Parcels are recycled in finally even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
