package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for longer background jobs such as cleaning.
 */
public class ThreadPoolHolder {

    private static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolHolder getInstance() {
        return INSTANCE;
    }
}
