/*
 * Connectivity listener that calls Refresher.refresh with the stored Context whenever the state
 * changes to connected; disconnections are ignored.
 */
package unnamed;

import android.content.Context;

public final class NetworkStateListener implements ConnectivityWatcher.Listener {

    public final Context context;

    public NetworkStateListener(Context context) {
        this.context = context;
    }

    public void onStateChanged(boolean connected) {
        if (connected) {
            Refresher.refresh(context);
        }
    }
}
