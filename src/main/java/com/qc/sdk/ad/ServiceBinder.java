/*
 * Wraps a single id read in a bind-read-unbind cycle: the binder from onServiceConnected is handed
 * to the BinderCallback, and its answer or any exception ends in exactly one ConfigCallback call,
 * with non-AdException errors wrapped.
 */
package com.qc.sdk.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binds a vendor id service, reads the id from its binder and hands it to the callback.
 */
public class ServiceBinder {

    /**
     * Reads the id from the bound service's binder.
     */
    public interface BinderCallback {
        /**
         * A RemoteException thrown here is caught in bind and reported through onError.
         */
        String getOaid(IBinder binder) throws RemoteException;
    }

    public static void bind(final Context context, Intent intent, final ConfigCallback callback, final BinderCallback binderCallback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // Whatever getOaid returns, null included, goes to onSuccess unchecked.
                    callback.onSuccess(binderCallback.getOaid(service));
                } catch (AdException e) {
                    callback.onError(e);
                } catch (Exception e) {
                    callback.onError(new AdException(e));
                } finally {
                    // In finally, so the connection is released after one read whether it
                    // succeeded or failed.
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            // bindService can throw, e.g. a SecurityException; that is reported and nothing
            // further happens.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            callback.onError(new AdException(e));
            return;
        }
        if (!bound) {
            // A false result means onServiceConnected will not come, so this is the caller's only
            // answer.
            callback.onError(new AdException("Service binding failed"));
        }
    }
}
