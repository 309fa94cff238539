/*
 * Merges the given ShieldAdSource into the manager's current one, publishes the result under
 * manager.lock and wakes every thread waiting on that lock, then reports the old and new values to
 * the manager.
 */
package unnamed;

public class ShieldRefreshTask implements Runnable {
    public final AbTestManager manager;
    public final ShieldAdSource config;

    public ShieldRefreshTask(AbTestManager manager, ShieldAdSource config) {
        this.manager = manager;
        this.config = config;
    }

    @Override
    public void run() {
        final ShieldAdSource previous = manager.current;
        AdLogger.log("ShieldAdManager", "try refresh shield result current:" + manager.current);
        final ShieldAdSource ret = ShieldAdSource.merge(manager.current, config);
        synchronized (manager.lock) {
            manager.current = ret;
            manager.lock.notifyAll();
        }
        AdLogger.log("ShieldAdManager", "refresh all result:" + manager.current);
        manager.notifyRefreshed(previous, ret);
    }
}
