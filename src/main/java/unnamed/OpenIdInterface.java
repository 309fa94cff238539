/*
 * Binder interface for an OpenID service. Its stub's asInterface returns the in-process
 * implementation when there is one and otherwise wraps the binder in a proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract interface OpenIdInterface extends IInterface {

    public static abstract class OpenIdStub extends Binder implements OpenIdInterface {

        public static OpenIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The descriptor must match the one the service registers; a local object that does
            // not implement this interface also gets a proxy.
            IInterface iface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if ((iface != null) && ((iface instanceof OpenIdInterface))) {
                return (OpenIdInterface) iface;
            }
            return new OpenIdProxy(binder);
        }

        public static class OpenIdProxy implements OpenIdInterface {

            public IBinder remote;

            public OpenIdProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
