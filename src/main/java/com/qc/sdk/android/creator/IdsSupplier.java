/*
 * Declares a one-method Binder interface that returns an OAID string, with the usual Stub for the
 * service side and Proxy for the client side. A client hands the IBinder of a bound service to
 * Stub.asInterface, which returns the local object when both live in one process and otherwise
 * wraps the binder in a Proxy. Proxy.getOAID writes the interface token, sends the single
 * transaction and reads back the string, while Stub.onTransact performs the mirror steps, so both
 * sides must agree on DESCRIPTOR and the transaction code.
 */
package com.qc.sdk.android.creator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the com.android.creator id supplier service.
 */
public interface IdsSupplier extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IdsSupplier {
        /**
         * enforceInterface compares the caller's token with this exact string, so any mismatch
         * makes the call fail.
         */
        public static final String DESCRIPTOR = "com.android.creator.IdsSupplier";
        /**
         * The only transaction code; FIRST_CALL_TRANSACTION is 1.
         */
        static final int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IdsSupplier asInterface(IBinder binder) {
            // A null binder gives null rather than a Proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IdsSupplier) {
                return (IdsSupplier) local;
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
                String oaid = getOAID();
                // The reply order, no-exception marker then string, is what Proxy.getOAID reads
                // back.
                reply.writeNoException();
                reply.writeString(oaid);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IdsSupplier {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: it blocks until the service has written
                    // the reply.
                    remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; otherwise the string
                    // follows.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both Parcels come from a pool and are returned in finally, whether or not
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
