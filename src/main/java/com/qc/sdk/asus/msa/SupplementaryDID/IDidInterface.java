/*
 * Declares a Binder interface whose single method fetches an OAID string, with the standard Stub
 * and Proxy pair. Stub.asInterface turns the IBinder of a bound service into a usable object: the
 * service object itself within the same process, a Proxy across processes. The Proxy marshals each
 * call into a Parcel with the interface token and sends it as the one transaction; Stub.onTransact
 * checks the token, calls getOAID and writes the result back, so DESCRIPTOR and the transaction
 * code must match on both ends.
 */
package com.qc.sdk.asus.msa.SupplementaryDID;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Asus supplementary DID service.
 */
public interface IDidInterface extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IDidInterface {
        /**
         * The token written by Proxy and checked by enforceInterface; changing it breaks calls to
         * a service built with the old value.
         */
        public static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidInterface";
        /**
         * FIRST_CALL_TRANSACTION, i.e. 1, is the sole code this interface handles.
         */
        static final int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDidInterface asInterface(IBinder binder) {
            // No binder, no interface: null is returned and callers must handle it.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Within one process the service object is used directly, with no Parcel round trip.
            if (local instanceof IDidInterface) {
                return (IDidInterface) local;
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
                reply.writeNoException();
                reply.writeString(oaid);
                return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IDidInterface {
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
                    // Flags 0 mean a two-way call that waits for the reply.
                    remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    // An exception reported by the service is rethrown here before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Pooled Parcels are recycled in finally so a RemoteException does not leak
                    // them.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
