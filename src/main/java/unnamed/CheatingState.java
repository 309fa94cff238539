package unnamed;

/**
 * The device's risk flags, filled by the anti-cheating checks.
 */
public class CheatingState {
    public volatile boolean rooted;
    public volatile boolean emulator;
    public volatile boolean hooked;
    public volatile boolean debuggable;
    public volatile boolean proxied;
    public volatile boolean vpnEnabled;
    public volatile boolean multiOpened;

    /**
     * A hooked or cloned app gets no ads at all; the other flags only restrict them.
     */
    public boolean isBlocked(Object reason) {
        return hooked || multiOpened;
    }

    public static class StateHolder {
        public static final CheatingState INSTANCE = new CheatingState();
    }
}
