package unnamed;

/**
 * State of the running process: when the app was last in the foreground (elapsedRealtime, ms).
 */
public class RuntimeState {
    private static final RuntimeState INSTANCE = new RuntimeState();

    public volatile long lastActiveTime;

    public static RuntimeState getInstance() {
        return INSTANCE;
    }
}
