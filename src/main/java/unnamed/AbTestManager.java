/*
 * Keeps one shield ad-source result behind a shared lock object. getShieldAdSource reads it under
 * that lock, and notifyRefreshed only logs the old and new values.
 */
package unnamed;

/**
 * Holds the merged ad-source shield result that ShieldRefreshTask publishes.
 */
public class AbTestManager {

    public static final AbTestManager instance = new AbTestManager();

    public final Object lock = new Object();

    public volatile ShieldAdSource current;

    public ShieldAdSource getShieldAdSource() {
        synchronized (lock) {
            return current;
        }
    }

    public void notifyRefreshed(ShieldAdSource old, ShieldAdSource now) {
        AdLogger.log("ShieldAdManager", "refreshed from " + old + " to " + now);
    }
}
