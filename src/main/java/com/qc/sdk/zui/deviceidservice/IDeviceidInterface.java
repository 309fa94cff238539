/*
 * Declares a two-call Binder interface with the usual AIDL plumbing: a caller turns a service
 * IBinder into an IDeviceidInterface with Stub.asInterface, then calls isSupport or getOAID. In
 * the same process the Stub itself comes back and calls are direct. Across processes a Proxy
 * writes the descriptor into a Parcel, transacts with a numbered code and reads the reply. On the
 * service side, onTransact checks the descriptor, runs the matching method and writes the result
 * in the order the Proxy reads it.
 */
package com.qc.sdk.zui.deviceidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the ZUI device id service.
 */
public interface IDeviceidInterface extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceidInterface {
        public static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
        /**
         * The codes must match the service's numbering: isSupport is the first call transaction
         * and getOAID the next, so swapping them would route each call to the other method.
         */
        static final int TRANSACTION_isSupport = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceidInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder owned by this process returns the Stub attached in the constructor, so no
            // parceling is needed.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeviceidInterface) {
                return (IDeviceidInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_isSupport) {
                data.enforceInterface(DESCRIPTOR);
                boolean support = isSupport();
                reply.writeNoException();
                // The boolean is sent as an int, 1 or 0, and the Proxy reads any non-zero value as
                // true.
                reply.writeInt(support ? 1 : 0);
                return true;
            }
            if (code == TRANSACTION_getOAID) {
                data.enforceInterface(DESCRIPTOR);
                String oaid = getOAID();
                reply.writeNoException();
                reply.writeString(oaid);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IDeviceidInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isSupport, data, reply, 0);
                    // If the service wrote an exception instead of writeNoException, it is
                    // rethrown here before the result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even when the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
