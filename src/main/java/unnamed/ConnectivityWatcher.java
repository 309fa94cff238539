package unnamed;

/**
 * Connectivity of a transfer to a server.
 */
public final class ConnectivityWatcher {

    public interface Listener {
        /**
         * Called with true when the server was reached, false when it was not.
         */
        void onStateChanged(boolean connected);
    }
}
